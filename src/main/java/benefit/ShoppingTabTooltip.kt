package benefit

/** The tooltip over the shopping tab: its text, and the accented part of it. */
data class ShoppingTabTooltip(
    val text: String,
    val accentText: String? = null,
)
