/*
 * Shows the deal banner on a product screen whose goods is not one of the deal's goods, and links
 * it to the first of the deal's other goods. It reads the activity-scoped
 * FirstPurchaseDealViewModel shared with the other deal fragments. It calls neither onEvent nor
 * loadGoodsDeal, and both flows start empty, so nothing shows until another caller fills them.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * The product screen's entrance to the first-purchase deal, on goods that are not the deal's: the deal's
 * banner while the member is its target; a tap opens the deal's first goods.
 */
@AndroidEntryPoint
class FirstPurchaseDealGoodsDetailEntranceFragment : Hilt_FirstPurchaseDealGoodsDetailEntranceFragment() {

    lateinit var linkDispatcher: DeepLinkRouter

    private val firstPurchaseDealViewModel by activityViewModels<FirstPurchaseDealViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        dealComposeView {
            val uiState by firstPurchaseDealViewModel.uiState.collectAsStateWithLifecycle()
            val goodsDeal by firstPurchaseDealViewModel.goodsDeal.collectAsStateWithLifecycle()
            val banner = uiState.banner
            // This is null, and the banner hidden, when no goods deal is loaded, when the goods is
            // a deal goods, or when the deal lists no other goods. otherGoods already excludes
            // this goods.
            val dealGoods = goodsDeal?.takeIf { !it.isDealGoods }?.otherGoods?.firstOrNull()
            if (banner != null && dealGoods != null) {
                Box(Modifier.clickable { openGoods(dealGoods.goodsId) }) {
                    FirstPurchaseDealBanner(resId = banner.iconResId, title = banner.title, description = banner.description)
                }
            }
        }

    private fun openGoods(goodsId: Int) {
        // The goods id goes in as the no query parameter of the goods_view deep link, which
        // DeepLinkRouter opens.
        linkDispatcher.openLink(requireContext(), Uri.parse("valrazo://goods_view?no=$goodsId"))
    }
}
