package kr.co.dralero.valrazo.presentation.thirdparty.braze

import android.net.Uri
import android.os.Bundle
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * Handles the links of Braze HTML in-app messages: an app link opens its screen through
 * [linkHandler]; any other link is left to the SDK.
 */
class BrazeLinkTarget : IHtmlInAppMessageActionListener {

    @JvmField
    var linkHandler: DeepLinkRouter? = null

    @JvmField
    var linkRouter: DeepLinkBundleMapper? = null

    @JvmField
    var callback: BrazeCallback? = null

    override fun onOtherUrlAction(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle): Boolean {
        val router = linkHandler ?: return false
        val activity = BrazeInAppMessageManager.getInstance().activity ?: return false
        val uri = router.toValrazoLinkUri(Uri.parse(url))
        if (!router.isValrazoUri(uri)) return false
        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(false)
        router.openInternalLink(activity, uri)
        return true
    }
}
