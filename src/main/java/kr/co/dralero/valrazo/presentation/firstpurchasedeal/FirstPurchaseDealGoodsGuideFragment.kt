/*
 * Shows the deal's guide notes on a product screen whose goods is one of the deal's goods, while
 * the member is the deal's target. It only reads the activity-scoped FirstPurchaseDealViewModel.
 * isFirstPurchaseDealTarget comes from its load and goodsDeal from loadGoodsDeal, and neither is
 * started here.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint

/** The product screen's guide of the first-purchase deal, on the deal's goods while the member is its target: the deal's notes on buying it. */
@AndroidEntryPoint
class FirstPurchaseDealGoodsGuideFragment : Hilt_FirstPurchaseDealGoodsGuideFragment() {

    private val firstPurchaseDealViewModel by activityViewModels<FirstPurchaseDealViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        dealComposeView {
            val isTarget by firstPurchaseDealViewModel.isFirstPurchaseDealTarget.collectAsStateWithLifecycle()
            val goodsDeal by firstPurchaseDealViewModel.goodsDeal.collectAsStateWithLifecycle()
            // loadGoodsDeal fills guide only for a deal goods, so a non-null guide already implies
            // the goods is in the deal. A failed read leaves goodsDeal null and the guide hidden.
            val guide = goodsDeal?.guide
            if (isTarget && guide != null) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
                    Text(text = guide.title, fontWeight = FontWeight.Bold)
                    // Each content string becomes its own line, in list order. An empty list
                    // leaves only the title.
                    guide.contents.forEach { Text(text = it) }
                }
            }
        }
}
