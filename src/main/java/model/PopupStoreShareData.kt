package model

/** What a booth page asks to share (its bridge's shareLink): the link, the message and the callback to answer. */
data class PopupStoreShareData(
    val url: String,
    val message: String?,
    val callbackId: String?,
)
