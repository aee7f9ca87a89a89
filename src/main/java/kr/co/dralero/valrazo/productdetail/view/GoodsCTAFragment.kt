package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kr.co.dralero.valrazo.productdetail.view.compose.GoodsDetailCta
import kr.co.dralero.valrazo.productdetail.view.compose.GoodsQuantitySheet
import kr.co.dralero.valrazo.productdetail.view.compose.RelatedGoodsEntry
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsCtaViewModel

class GoodsCTAFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so this fragment shares its state with anything else in that
     * activity using the same view model.
     */
    private val goodsCtaViewModel: GoodsCtaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GoodsCtaScreen()
            }
        }
    }

    @Composable
    private fun GoodsCtaScreen() {
        // Nothing is drawn until goods detail has emitted a non-null value; returning here also
        // skips subscribing to the observers below until then.
        val goods = goodsCtaViewModel.getGoodsDetail().observeAsState(initial = null).value ?: return

        val productDetail by goodsCtaViewModel.productDetail.observeAsState()
        val relatedGoodsList by goodsCtaViewModel.getRecommendationsData().observeAsState()
        // The first recommended goods is shown as the entry, the rest are counted
        val relatedGoods = relatedGoodsList?.data?.firstOrNull()

        val isFirstDeal by goodsCtaViewModel.hideFirstDeal.observeAsState(false)
        val updateWishGoods by goodsCtaViewModel.wishGoodsAmountData.observeAsState()
        val isFirstDealTarget by goodsCtaViewModel.isFirstDealTarget.observeAsState(false)

        ValrazoTheme {
            HDSBottomSheet {
                if (relatedGoods != null) {
                    // Shown 108dp above the sheet
                    Popup(offset = IntOffset(0, (-108 * LocalDensity.current.density).toInt())) {
                        RelatedGoodsEntry(
                            title = relatedGoods.title,
                            moreCount = relatedGoodsList!!.data.size - 1,
                            onClick = goodsCtaViewModel::onClickRelatedGoods,
                            modifier = Modifier.padding(horizontal = 20.dp),
                            watermarkImageUrl = relatedGoods.promotionStamp?.imageUrl
                        )
                    }
                }

                val quantity by goodsCtaViewModel.getQuantity().observeAsState()
                // A missing quantity shows as 0, but the click handlers below receive 1 in that
                // case.
                GoodsQuantitySheet(
                    title = productDetail?.name ?: "",
                    price = goods.price,
                    salePrice = goods.salePrice,
                    quantity = quantity ?: 0,
                    onClickMinus = {
                        goodsCtaViewModel.onClickMinus(goods, quantity ?: 1)
                    },
                    onClickPlus = {
                        goodsCtaViewModel.onClickPlus(goods, quantity ?: 1)
                    },
                    modifier = Modifier.padding(horizontal = 20.dp),
                    showFirstDealBadge = !goods.isSoldOut && goods.isFirstDealAvailable && !isFirstDeal,
                    isSoldOut = goods.isSoldOut
                )

                Spacer(modifier = Modifier.height(20.dp))

                // && binds tighter than ||, so either count being non-null and non-zero enables
                // the cart. Example: updateWishGoods = 0 and wishCount = 3 gives true.
                val cartEnabled = updateWishGoods != null && updateWishGoods != 0
                        || goods.wishCount != null && goods.wishCount != 0

                GoodsDetailCta(
                    cartEnabled = cartEnabled,
                    isPurchasable = goods.isPurchasable,
                    isSoldOut = goods.isSoldOut,
                    isFirstDeal = isFirstDeal,
                    useNewCartIcon = isFirstDealTarget,
                    onClickLikes = {
                        goodsCtaViewModel
                            .onClickLike(
                                goods,
                                productDetail?.info!!
                            )
                    },
                    onClickCart = {
                        goodsCtaViewModel
                            .onClickCart(
                                goods,
                                productDetail?.info!!
                            )
                    },
                    onClickCheckout = {
                        goodsCtaViewModel
                            .onClickCheckout(goods)
                    },
                )
            }
        }
    }
}
