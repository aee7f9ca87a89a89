package kr.co.dralero.valrazo.presentation.brand.viewmodel

import qi.WebViewEvent

/** The brand screen's states that its web page sets. */
object MoreProductsBottomSheetSingletons {
    /** The toolbar the brand page asks for (its `setBrandToolbar` call): shown when [visibility], with its links and menu. */
    data class BrandToolbarState(
        val visibility: Boolean,
        val links: BrandToolbarLinks?,
        val menu: BrandToolbarMenu?
    ) : WebViewEvent() {
        data class BrandToolbarLinks(
            val blog: String?,
            val insight: String?,
            val keywordShoppingLink: String?,
            val keywordShoppingPath: String?,
            val keywordShoppingAppPath: String?
        )

        data class BrandToolbarMenu(val items: List<String>?)
    }
}
