package app.quamebex

/** Colours of the QuameBex event pages, as colour strings. */
data class QuameBexCustomColorSet(
    val primaryColor: String?,
    val tertiaryColor: String?,
)
