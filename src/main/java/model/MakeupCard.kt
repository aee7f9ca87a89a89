package model

/** A card of the makeup tab; a tap opens [landingUrl]. */
data class MakeupCard(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val landingUrl: String?
)
