package af

/** A list of profile options the sign-up offers (skin types, personal colours, concerns...). */
data class ProfileOptions(val items: List<ProfileOption>) {
    /** One option: [title] shown, [subtitle] under it if any; a disabled option can't be picked. */
    data class ProfileOption(
        val id: Int,
        val title: String,
        val subtitle: String? = null,
        val enabled: Boolean = true,
        val key: String = "",
    )
}
