package kr.co.dralero.valrazo.data.user

/** A user's skin troubles as the review filter's bit flags: 1 sensitive, 2 acne, 4 atopy (0: none). */
object UserTroubleTypeMapper {
    @JvmStatic
    fun fromUserTroubles(sensitive: Boolean, acne: Boolean, atopy: Boolean): Int =
        (if (sensitive) 1 else 0) or (if (acne) 2 else 0) or (if (atopy) 4 else 0)

    /** The troubles' names, as the log writes them. */
    @JvmStatic
    fun toName(skinTrouble: Int): String = toLogValue(skinTrouble)

    /** The flags as logged: "sensitive,acne", "none" for 0, "" when unset. */
    @JvmStatic
    fun toLogValue(skinTrouble: Int): String = when {
        skinTrouble < 0 -> ""
        skinTrouble == 0 -> "none"
        else -> listOf(1 to "sensitive", 2 to "acne", 4 to "atopy").filter { (skinTrouble and it.first) > 0 }.joinToString(",") { it.second }
    }
}
