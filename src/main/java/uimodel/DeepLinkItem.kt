package uimodel

import android.net.Uri
import banner.Banner

/** A home banner as a link: its link text and the parsed uri the router checks. */
data class DeepLinkItem(
    val linkUrl: String,
    val uri: Uri,
) {
    companion object {
        fun fromBanner(banner: Banner): DeepLinkItem = DeepLinkItem(
            linkUrl = banner.link,
            uri = banner.linkUri,
        )
    }
}
