package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kr.co.dralero.valrazo.productdetail.view.goods.GoodsTabItem
import productmodel.Product

/** The goods tab's rows, rebuilt from its section view models whenever one of them changes. */
class ProductDetailTabViewModel : BaseViewModel() {

    private val itemsData = MutableLiveData<List<GoodsTabItem>>()
    val items: LiveData<List<GoodsTabItem>> = itemsData

    /**
     * Order: the description images, the short notice, the notice images, the seller links, the business information,
     * the related products and the product suggestions. A section without data is left out. The samples, ranking, events,
     * special-price goods and deal banners are not loaded on this screen and have no rows yet.
     */
    internal fun bind(
        notice: ProductNoticeViewModel,
        goodsImage: GoodsImageViewModel,
        ixroRel: IxroRelViewModel,
        businessInfo: BusinessInformationViewModel,
        recommendations: RecommendationsViewModel,
        sample: SampleViewModel,
        ranking: ProductRankingViewModel,
        related: RelatedProductsViewModel,
        event: EventViewModel,
        specialPrice: SpecialPriceGoodsViewModel,
        recommend: RecommendViewModel,
    ) {
        itemsData.value = buildList {
            goodsImage.getGoodsImageItems().forEach { add(GoodsTabItem.Image(it)) }
            if (notice.hasNoticeText()) add(GoodsTabItem.Text("notice", notice.requireNotice().shortNotice!!))
            goodsImage.getImageItems().forEach { add(GoodsTabItem.Image(it)) }
            add(GoodsTabItem.IxroRel(ixroRel.requireIxroRel()))
            businessInfo.businessInfo.value?.takeIf { !it.isEmpty() }?.let { add(GoodsTabItem.Business(it)) }
            if (related.hasProducts()) {
                add(GoodsTabItem.Text("related", related.products.value!!.filterIsInstance<Product>().joinToString("\n") { it.name }))
            }
            recommendations.state.value?.takeIf { it.recommendations.isNotEmpty() }?.let { shelf ->
                add(GoodsTabItem.Text("suggestion", (listOf(shelf.title) + shelf.recommendations.map { it.name }).joinToString("\n")))
            }
        }
    }
}
