package uievent

/** What a page shares: its link, the message sent with it, its title and image, and the page's callback id to answer. */
class PopupStoreShareData(
    private val link: String,
    private val message: String,
    private val title: String,
    private val imageUrl: String?,
    private val callbackId: String? = null,
) {
    fun callbackId() = callbackId
    fun link() = link
    fun message() = message
    fun title() = title
    fun imageUrl() = imageUrl
}
