package pigment.similar

/** A pigment category (skin tone) in short: code, label and whether it is the default chip. */
data class PigmentCategorySummary(
    val code: Int,
    val description: String,
    val isDefault: Boolean,
)
