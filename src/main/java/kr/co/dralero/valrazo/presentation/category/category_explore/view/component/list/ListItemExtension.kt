/*
 * Turns Goods and Product models into card layouts for the list and grid views. Goods options are
 * split three ways: LOWEST_PRICE and LIMITIED_PRICE become price badges, FREE_DELIVERY becomes a
 * boolean, and every other option is passed on as its display text. A missing promotion stamp
 * becomes an empty label, and missing ranking or discount data is passed as null.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dj.Goods
import dj.GoodsOption
import kh.Product
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope

// List view에서 사용할 상품 카드 컴포넌트
@Composable
internal fun GoodsListItem(
    goods: Goods,
    modifier: Modifier = Modifier
) {
    // Legacy goods skip rating, reviews, options, badges, the delivery flag and discount data;
    // only name, image, base price, brand, stamp label and benefit flag reach the layout.
    if (goods.isLegacyGoods) {
        LegacyGoodsListItemLayout(
            name = goods.name,
            imageUrl = goods.imageUrl,
            basePrice = goods.basePrice,
            modifier = modifier,
            brandName = goods.brandName,
            promotionStampLabel = goods.promotionStamp?.label ?: "",
            isBenefitEligible = goods.isBenefitEligible
        )
    } else {
        // Example: options [LOWEST_PRICE, FREE_DELIVERY, X] yields options [X.displayText], badges
        // [LOWEST] and freeDelivery true; badges keep the order of goods.options.
        GoodsListItemLayout(
            name = goods.name,
            imageUrl = goods.imageUrl,
            rating = goods.rating,
            reviewCount = goods.reviewCount,
            basePrice = goods.basePrice,
            modifier = modifier,
            brandName = goods.brandName,
            promotionStampLabel = goods.promotionStamp?.label ?: "",
            isBenefitEligible = goods.isBenefitEligible,
            options = goods.options.filter { option ->
                option != GoodsOption.LOWEST_PRICE &&
                    option != GoodsOption.LIMITIED_PRICE &&
                    option != GoodsOption.FREE_DELIVERY
            }.map { it.displayText },
            badges = goods.options.mapNotNull {
                // Badges are mapped per option, so a repeated LOWEST_PRICE entry yields a repeated
                // LOWEST badge.
                when (it) {
                    GoodsOption.LOWEST_PRICE -> PriceColumnScope.Badge.ProductListBadge.LOWEST
                    GoodsOption.LIMITIED_PRICE -> PriceColumnScope.Badge.ProductListBadge.LIMITED
                    else -> null
                }
            }.toTypedArray(),
            freeDelivery = goods.options.contains(GoodsOption.FREE_DELIVERY),
            discountRate = goods.discountRate,
            originalBasePrice = goods.originalBasePrice
        )
    }
}

// Grid view에서 사용할 상품 카드 컴포넌트
@Composable
internal fun GoodsGridItem(
    goods: Goods,
    modifier: Modifier = Modifier,
    onMoreProductsClick: () -> Unit = {},
) {
    // Uses the same option split as GoodsListItem, with no legacy branch, and adds a rank built
    // from rankingGroup, or null when the goods has none.
    CategoryListItemContent(
        productName = goods.name,
        imageUrl = goods.imageUrl,
        rating = goods.rating,
        reviewCount = goods.reviewCount,
        basePrice = goods.basePrice,
        modifier = modifier,
        brand = goods.brandName,
        promotionStampLabel = goods.promotionStamp?.label ?: "",
        isBenefitEligible = goods.isBenefitEligible,
        options = goods.options.filter { option ->
            option != GoodsOption.LOWEST_PRICE &&
                option != GoodsOption.LIMITIED_PRICE &&
                option != GoodsOption.FREE_DELIVERY
        }.map { it.displayText },
        badges = goods.options.mapNotNull { option ->
            when (option) {
                // Keep this mapping in step with the one in GoodsListItem so list and grid cards
                // show the same badges.
                GoodsOption.LOWEST_PRICE -> PriceColumnScope.Badge.ProductListBadge.LOWEST
                GoodsOption.LIMITIED_PRICE -> PriceColumnScope.Badge.ProductListBadge.LIMITED
                else -> null
            }
        }.toTypedArray(),
        freeDelivery = goods.options.contains(GoodsOption.FREE_DELIVERY),
        discountRate = goods.discountRate,
        originalBasePrice = goods.originalBasePrice,
        rank = goods.rankingGroup?.let { ranking ->
            RankInfo(ranking.rank, ranking.betweenWeeks)
        },
        onMoreProductsClick = onMoreProductsClick,
    )
}

/**
 * Maps a Product rather than Goods: discount rate, label and price all come from product.discount
 * and are all null when it is null.
 */
@Composable
internal fun ProductListItem(
    product: Product,
    modifier: Modifier = Modifier,
    onMoreProductsClick: () -> Unit = {},
) {
    // The first ProductBadge argument is true only for negative badge ids, e.g. id -3 gives true
    // and id 0 gives false; the second is the badge type's text.
    ProductListItemLayout(
        productName = product.name,
        brandName = product.brandName,
        rating = product.rating,
        reviewCount = product.reviewCount,
        modifier = modifier,
        isBenefitEligible = product.isBenefitEligible,
        imageUrl = product.imageUrl,
        basePrice = product.basePrice,
        description = product.description,
        discountRate = product.discount?.rate,
        discountLabel = product.discount?.label,
        discountedPrice = product.discount?.price,
        badges = product.badges.map { badge ->
            ProductBadge(
                badge.id < 0,
                badge.type.text
            )
        },
        rank = product.ranking?.let { ranking ->
            RankInfo(ranking.rank, ranking.betweenWeeks)
        },
        onMoreProductsClick = onMoreProductsClick,
    )
}
