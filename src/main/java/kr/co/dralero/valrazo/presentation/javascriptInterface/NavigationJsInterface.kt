package kr.co.dralero.valrazo.presentation.javascriptInterface

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/** The router the bridge opens the app's screens with. */
interface NavigationJsInterface {
    val internalLinkManager: DeepLinkRouter
}
