package af

/** The profile a member picks options for at sign-up. */
class UserProfile {
    /** One chosen option: its id, key and shown name. */
    data class OptionItem(
        val id: Int,
        val optionKey: String,
        val optionName: String
    )
}
