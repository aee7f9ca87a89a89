package kr.co.dralero.valrazo.presentation.shopping.web

import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/** The seller page overrides no link: every link loads in the page as usual. */
class PartnerInfoUrlLoadingListener : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
    override fun shouldOverrideNonWebUrl(url: String): Boolean = false

    override fun shouldOverridePath(url: String): Boolean = false

    override fun onUnhandledHostAction(url: String) {}
}
