package app.quamebex

/** The prize a draw gave: its name, description and image. */
data class PrizesDraw(
    val name: String,
    val description: String,
    val imageUrl: String,
)
