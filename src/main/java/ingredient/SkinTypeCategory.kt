package ingredient

/**
 * Good or bad for oily, dry or sensitive skin; [value] is the token of an ingredient's skin_type, which lists its tokens
 * split by ";" (e.g. "건성;민감성 주의": good for dry skin, to be careful with for sensitive skin).
 */
enum class SkinTypeCategory(val value: String) {
    GOOD_OILY("지성"),
    BAD_OILY("지성 주의"),
    GOOD_DRY("건성"),
    BAD_DRY("건성 주의"),
    GOOD_SENSITIVE("민감성"),
    BAD_SENSITIVE("민감성 주의");

    enum class Usability { GOOD, BAD }

    /** Good for that skin, or to be careful with. */
    val usability: Usability get() = if (value.endsWith("주의")) Usability.BAD else Usability.GOOD
}
