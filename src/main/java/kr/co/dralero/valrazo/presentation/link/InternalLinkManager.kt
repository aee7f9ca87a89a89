package kr.co.dralero.valrazo.presentation.link

import android.content.Context
import android.net.Uri

/** Opens a link tapped inside the app (a banner's landing link) through the deep-link router. */
class InternalLinkManager(private val router: DeepLinkRouter) {
    fun handleLink(context: Context, uri: Uri, fromBanner: Boolean = false) {
        router.openInternalLink(context, uri, useEventBackStack = fromBanner)
    }
}
