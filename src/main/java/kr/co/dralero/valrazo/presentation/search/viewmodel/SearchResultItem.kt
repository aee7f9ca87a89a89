package kr.co.dralero.valrazo.presentation.search.viewmodel

import bannerad.RandomBannerAd
import brand.BrandEntity
import entity.ProductCardEntity
import review.Review

/** A section of the text search result's 통합 tab, in the order the tab shows them. */
sealed class SearchResultItem {
    class Brand(val brands: List<BrandEntity>) : SearchResultItem()
    class Goods(val goods: List<goods.Goods>) : SearchResultItem()
    class Products(val products: List<ProductCardEntity>) : SearchResultItem()
    class Reviews(val reviews: List<Review>) : SearchResultItem()
    class Banner(val banner: RandomBannerAd) : SearchResultItem()
    class EffectFeelingProducts(val effectFeelingProducts: effectfeeling.EffectFeelingProducts) : SearchResultItem()
    class EffectFeelingKeywords(val keywords: List<String>) : SearchResultItem()
    object Empty : SearchResultItem()
}
