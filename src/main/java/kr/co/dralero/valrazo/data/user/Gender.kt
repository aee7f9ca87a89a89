package kr.co.dralero.valrazo.data.user

/** A member's gender as the server writes it ("F", "M"); [NONE] when the member gave none. */
enum class Gender(val code: String?) {
    FEMALE("F"),
    MALE("M"),
    NONE(null);

    companion object {
        fun from(code: String?): Gender = entries.firstOrNull { it.code == code } ?: NONE
    }
}
