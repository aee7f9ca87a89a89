/*
 * Builds the ranking screen's lazy list. RankingListArea hosts a LazyColumn with a pinned header,
 * an attribute row and either a shimmer or the last-updated label, then runs the caller's content
 * block to append rows. The LazyListScope extensions brandListType, gridType and listType are such
 * blocks. Each adds one lazy item per data entry plus one extra slot for a banner, maps slot
 * positions back to data indices around that banner, and ends with a 20dp spacer. gridType and the
 * short-list path of listType also add a product-search call-to-action card when there are fewer
 * than five products.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.ProductEmptyCTACard
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingAdProduct
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingBrandStyle
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingGridProduct
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingLastUpdatedText
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingNonAdProduct
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget.RankChange
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget.RankingBannerWidget
import kr.co.valrazo.designsystem.foundation.shadow.DirectionalShadow
import model.RankingBrand
import model.RankingProduct
import shadow.ShadowDirection

/**
 * Lays out the fixed top of the ranking list and then the caller's rows, in one LazyColumn driven
 * by scrollState. Items go in a set order: a sticky header holding header, the optional brand
 * search bar and a top shadow; then attribute; then either shimmer or the right-aligned
 * last-updated text; and finally content. Passing shimmer hides lastUpdatedString entirely, so the
 * loading placeholder and the timestamp never appear together.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RankingListArea(
    scrollState: LazyListState,
    lastUpdatedString: String,
    header: @Composable () -> Unit = {},
    attribute: @Composable () -> Unit = {},
    shimmer: @Composable (() -> Unit)? = null,
    brandSearchBar: @Composable (() -> Unit)? = null,
    content: LazyListScope.() -> Unit = {},
) {
    // derivedStateOf turns the changing first visible index into a Boolean, so readers recompose
    // only when it flips between zero and above zero, not on every scrolled item.
    val canScrollBackward by remember {
        derivedStateOf { scrollState.firstVisibleItemIndex > 0 }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = scrollState,
    ) {
        // The header stays pinned while rows scroll under it. Its shadow is drawn only once the
        // first visible index is past 0, which is when canScrollBackward becomes true.
        stickyHeader {
            Column {
                header()
                brandSearchBar?.invoke()
                if (canScrollBackward) {
                    DirectionalShadow(ShadowDirection.TOP)
                }
            }
        }
        item {
            attribute()
        }
        // A non-null shimmer takes the place of the timestamp row, so exactly one item is added
        // here either way.
        if (shimmer != null) {
            item {
                shimmer()
            }
        } else {
            item {
                RankingLastUpdatedText(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            end = 20.dp,
                        )
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.End),
                    text = lastUpdatedString,
                )
            }
        }
        // The caller's rows, such as brandListType, gridType or listType, are appended after the
        // fixed items in the same scope.
        content()
    }
}

/**
 * Renders up to two products side by side with equal weight and 11dp between them. Only indices 0
 * and 1 are read, so extra entries are ignored. A missing product becomes a Spacer with the same
 * weight, so a single product still takes only the left half, as with the last chunk of an
 * odd-sized list.
 */
@Composable
private fun TwoCellsGirdRow(
    modifier: Modifier = Modifier,
    products: List<RankingProduct>,
    onProductClick: (RankingProduct) -> Unit = {},
    onShoppingImpression: (RankingProduct) -> Unit = {},
) {
    val pairSize = 2
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        repeat(pairSize) { columnPos ->
            products.getOrNull(index = columnPos)?.let {
                RankingGridProduct(
                    modifier = Modifier
                        .weight(1f),
                    product = it,
                    onProductClick = onProductClick,
                    onShoppingImpression = onShoppingImpression,
                )
            } ?: Spacer(
                modifier = Modifier
                    .weight(1f),
            )
        }
    }
}

/**
 * Adds one item per brand plus one banner item at position 1, so the banner sits after the first
 * brand. Positions map as 0 → brand 0, 1 → banner, p ≥ 2 → brand p − 1. With three brands the four
 * items are brand 0, banner, brand 1, brand 2. With an empty list only position 0 exists; its
 * getOrNull lookup misses, and neither a brand nor the banner is drawn.
 */
fun LazyListScope.brandListType(
    brandProducts: List<RankingBrand>,
    contentPadding: PaddingValues,
    onBrandClick: (RankingBrand) -> Unit,
    onProductClick: (RankingProduct) -> Unit,
    onBannerClick: () -> Unit,
    onProductImpression: (RankingProduct) -> Unit,
) {
    val bannerPosition = 1
    items(brandProducts.size + 1) { position ->
        Spacer(
            Modifier.padding(
                top = when (position) {
                    0 -> 10.dp
                    else -> 20.dp
                },
            ),
        )
        if (position == bannerPosition) {
            RankingBannerWidget(
                modifier = Modifier
                    .padding(contentPadding),
                onBannerClick = onBannerClick,
            )
        } else {
            val dataIndex = when {
                position < bannerPosition -> position
                else -> position - 1
            }
            // The Korean name falls back to the English name when it is empty, and is shown in
            // parentheses. For example, an empty brandName with englishName "ABC" displays
            // "(ABC)".
            brandProducts.getOrNull(index = dataIndex)?.let { product ->
                RankingBrandStyle(
                    modifier = Modifier.padding(contentPadding),
                    imageUrl = product.brand.imageUrl,
                    brandEnglishName = product.brand.englishName,
                    brandKoreanName = product.brand.brandName.ifEmpty { product.brand.englishName }
                        .let { "($it)" },
                    rankChange = RankChange.of(product.rankChangeType, product.rankChangeValue),
                    rank = product.rank,
                    products = product.products,
                    onBrandClick = { onBrandClick(product) },
                    onProductClick = onProductClick,
                    onProductImpression = onProductImpression,
                )
            }
        }
    }
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Packs products into rows of two with chunked(2) and inserts a banner item, normally after the
 * first row. Five products give rows of 2, 2 and 1, so there are four items: row 0, banner, row 1,
 * row 2, where the last row has its right half empty. Fewer than five products also append the
 * search card before the closing spacer.
 */
fun LazyListScope.gridType(
    products: List<RankingProduct>,
    contentPadding: PaddingValues,
    onProductClick: (RankingProduct) -> Unit,
    onSearchProductClick: () -> Unit,
    onBannerClick: () -> Unit,
    onShoppingImpression: (RankingProduct) -> Unit,
) {
    var bannerColumnPosition = 1
    val twoCellsColumns = products.chunked(2)
    val columnSize = twoCellsColumns.size
    val itemCount = columnSize + 1
    // Without any product row the banner is the only item
    if (itemCount <= 1) {
        // Moving the banner to position 0 keeps it inside the item range when itemCount is 1;
        // position 1 would never be composed.
        bannerColumnPosition = columnSize
    }
    items(
        count = itemCount,
    ) { position ->
        Spacer(
            Modifier.height(
                height = if (position == bannerColumnPosition || position != 0) {
                    // Only the first product row gets 10dp. The banner gets 24dp even when it is
                    // item 0, as happens with an empty list.
                    24.dp
                } else {
                    10.dp
                },
            ),
        )
        if (position == bannerColumnPosition) {
            RankingBannerWidget(
                modifier = Modifier
                    .padding(contentPadding),
                onBannerClick = onBannerClick,
            )
        } else {
            // Items after the banner step back by one to reach their row. A missing row yields an
            // empty list, which TwoCellsGirdRow renders as two spacers.
            val dataIndex = if (position > bannerColumnPosition) position - 1 else position
            TwoCellsGirdRow(
                modifier = Modifier
                    .padding(contentPadding),
                products = twoCellsColumns.getOrNull(dataIndex) ?: emptyList(),
                onProductClick = onProductClick,
                onShoppingImpression = onShoppingImpression,
            )
        }
    }

    // Same threshold listType uses to decide whether the search card follows the rows.
    if (products.size < 5) {
        item {
            ProductEmptyCTACard(
                onSearchProductClick = onSearchProductClick,
            )
        }
    }

    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Chooses the layout by list size: five or more products get no search card, while fewer get the
 * card after the rows.
 */
fun LazyListScope.listType(
    products: List<RankingProduct>,
    isGoods: Boolean,
    onProductClick: (RankingProduct) -> Unit,
    onBannerClick: () -> Unit,
    onSearchProductClick: () -> Unit,
    onProductImpression: (RankingProduct) -> Unit,
) {
    if (products.size >= 5) {
        listTypeMoreThanFive(products, isGoods, onProductClick, onBannerClick, onProductImpression)
    } else {
        listTypeLessThanFive(
            products,
            isGoods,
            onProductClick,
            onBannerClick,
            onSearchProductClick,
            onProductImpression,
        )
    }
}

/**
 * Places the banner relative to the product ranked exposeRank and always adds the search card
 * after the rows. Lists of three or fewer put the banner last: two products give product 0,
 * product 1, banner, and an empty list gives the banner alone. If a four-product list has no rank
 * 3, indexOfFirst returns −1 and max(0, −1 + 1) puts the banner first.
 */
private fun LazyListScope.listTypeLessThanFive(
    products: List<RankingProduct>,
    isGoods: Boolean,
    onProductClick: (RankingProduct) -> Unit,
    onBannerClick: () -> Unit,
    onSearchProductClick: () -> Unit,
    onProductImpression: (RankingProduct) -> Unit,
) {
    val exposeRank = 3
    // The banner follows the product ranked third, or the whole list when it is short
    val bannerPosition = if (products.size > exposeRank) {
        // With ranks 1, 2, 3, 4 the match is index 2, so the banner is item 3 and the fourth
        // product moves to item 4.
        products.indexOfFirst { it.rank == exposeRank }.let { max(0, it + 1) }
    } else {
        products.size
    }
    items(products.size + 1) { dataPosition ->
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        ) {
            if (dataPosition == bannerPosition) {
                // These spacers use bottom padding on an empty box, which gives 20dp of height
                // above and below the banner.
                Spacer(modifier = Modifier.padding(bottom = 20.dp))
                RankingBannerWidget(
                    onBannerClick = onBannerClick,
                )
                Spacer(modifier = Modifier.padding(bottom = 20.dp))
            } else {
                // Items before the banner read their own index and later ones read one less, so
                // every product appears once around the banner.
                val dataIndex = when {
                    dataPosition < bannerPosition -> dataPosition
                    else -> dataPosition - 1
                }
                // clickAction is remembered per product and callback, so the row gets the same
                // lambda across recompositions unless either changes.
                products.getOrNull(index = dataIndex)?.let { product ->
                    val clickAction = remember(product, onProductClick) { { onProductClick(product) } }
                    when {
                        // Ads and any product at rank 3 or better both use RankingAdProduct with a
                        // 10dp gap above. Only lower-ranked non-ad products use
                        // RankingNonAdProduct, without that gap.
                        product.isAd -> {
                            Spacer(
                                modifier = Modifier.padding(top = 10.dp),
                            )
                            RankingAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }

                        product.rank <= exposeRank -> {
                            Spacer(
                                modifier = Modifier.padding(top = 10.dp),
                            )
                            RankingAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }

                        else -> {
                            RankingNonAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }
                    }
                }
            }
        }
    }
    // In this path the card is unconditional, because listType routes only lists under five
    // products here.
    item {
        ProductEmptyCTACard(
            onSearchProductClick = onSearchProductClick,
        )
    }
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Same item layout as the short-list path, except the banner position always comes from the rank-3
 * lookup and no search card follows. With products ranked 1 to 10, the match is index 2: items 0–2
 * are ranks 1–3, item 3 is the banner, and items 4–10 are ranks 4–10. With no rank 3 the banner
 * becomes item 0.
 */
private fun LazyListScope.listTypeMoreThanFive(
    products: List<RankingProduct>,
    isGoods: Boolean,
    onProductClick: (RankingProduct) -> Unit,
    onBannerClick: () -> Unit,
    onProductImpression: (RankingProduct) -> Unit,
) {
    val exposeRank = 3
    val bannerPosition =
        products.indexOfFirst { it.rank == exposeRank }.let { max(0, it + 1) }
    items(products.size + 1) { position ->
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        ) {
            if (position == bannerPosition) {
                Spacer(modifier = Modifier.padding(bottom = 20.dp))
                RankingBannerWidget(
                    onBannerClick = onBannerClick,
                )
                Spacer(modifier = Modifier.padding(bottom = 20.dp))
            } else {
                val dataIndex = when {
                    position < bannerPosition -> position
                    else -> position - 1
                }
                products.getOrNull(index = dataIndex)?.let { product ->
                    val clickAction = remember(product, onProductClick) { { onProductClick(product) } }
                    when {
                        // Same rule as the short-list path: ads and ranks up to exposeRank share
                        // the ad layout and its 10dp top gap.
                        product.isAd -> {
                            Spacer(
                                modifier = Modifier.padding(top = 10.dp),
                            )
                            RankingAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }

                        product.rank <= exposeRank -> {
                            Spacer(
                                modifier = Modifier.padding(top = 10.dp),
                            )
                            RankingAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }

                        else -> {
                            RankingNonAdProduct(
                                product = product,
                                isGoods = isGoods,
                                onProductClick = clickAction,
                                onShoppingImpression = onProductImpression,
                            )
                        }
                    }
                }
            }
        }
    }
    // Closing 20dp gap after the last product, matching the other layouts.
    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
