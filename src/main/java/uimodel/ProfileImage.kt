package uimodel

/** The member's profile image as the home header shows it. */
data class ProfileImage(
    val url: String?,
) {
    companion object {
        fun fromUrl(url: String?): ProfileImage = ProfileImage(url)
    }
}
