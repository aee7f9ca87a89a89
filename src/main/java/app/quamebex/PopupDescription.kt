package app.quamebex

/** One line of a prize's description; [id] is its position. */
data class PopupDescription(
    val id: Int,
    val text: String,
)
