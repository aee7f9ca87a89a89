/*
 * Lists the deal's other goods on a product screen whose goods is one of the deal's goods, while
 * the member is the deal's target. Both flows come from the activity-scoped
 * FirstPurchaseDealViewModel and are filled by its load and loadGoodsDeal, which this fragment
 * does not call. Each row shows the goods' name and its price in the locale's number format. A tap
 * starts the product activity through the eventLogger intent factory.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.intent.ProductIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * The product screen's list of the first-purchase deal's other goods, on the deal's goods while the
 * member is its target; a goods opens its product.
 */
@AndroidEntryPoint
class FirstPurchaseDealOtherGoodsListFragment : Hilt_FirstPurchaseDealOtherGoodsListFragment() {

    lateinit var linkDispatcher: DeepLinkRouter

    lateinit var eventLogger: ProductIntentFactory2

    private val firstPurchaseDealViewModel by activityViewModels<FirstPurchaseDealViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        dealComposeView {
            val isTarget by firstPurchaseDealViewModel.isFirstPurchaseDealTarget.collectAsStateWithLifecycle()
            val goodsDeal by firstPurchaseDealViewModel.goodsDeal.collectAsStateWithLifecycle()
            // orEmpty turns both a missing goods deal and a goods outside the deal into an empty
            // list, and an empty list hides the whole section.
            val otherGoods = goodsDeal?.takeIf { it.isDealGoods }?.otherGoods.orEmpty()
            if (isTarget && otherGoods.isNotEmpty()) {
                Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                    // A row opens goods.productId, not goods.goodsId, so the tap leads to that
                    // goods' product screen.
                    otherGoods.forEach { goods ->
                        Column(Modifier.fillMaxWidth().clickable { openProduct(goods.productId) }.padding(horizontal = 20.dp, vertical = 8.dp)) {
                            Text(text = goods.name, fontWeight = FontWeight.Bold)
                            // getNumberInstance groups digits by the default locale. For example,
                            // 12000 becomes 12,000 in an English locale before
                            // product_price_format wraps it.
                            Text(text = stringResource(R.string.product_price_format, NumberFormat.getNumberInstance().format(goods.price)))
                        }
                    }
                }
            }
        }

    private fun openProduct(productId: Int) {
        startActivity(eventLogger.newIntent(requireContext(), productId, null, "first_purchase_deal", false))
    }
}
