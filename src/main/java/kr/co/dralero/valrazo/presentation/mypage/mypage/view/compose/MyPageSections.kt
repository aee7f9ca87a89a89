/*
 * Draws the sections of the my page screen as composables that only render the values passed in
 * and call the given lambdas on taps; loading, navigation and tracking stay with the caller. The
 * header, notification and dashboard composables each emit one row or box. The section functions
 * emit a title followed by MenuRow lines into whatever column the caller provides. The skeleton
 * variants take the same outer padding as their loaded counterparts, so swapping one for the other
 * keeps the content aligned.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import product.ProductCardEntity
import rg.UserStats

/**
 * Light grey used for the skeleton blocks and also as the fill of the photo, banner and product
 * image boxes.
 */
private val SkeletonColor = Color(0xFFEEEEEE)

@Composable
private fun SectionTitle(title: String) {
    // The extra top padding separates each section from the one above it.
    Text(title, Modifier.padding(start = 20.dp, top = 24.dp, bottom = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/** One tappable menu row: a label and, when given, a value on the right. */
@Composable
private fun MenuRow(label: String, value: String? = null, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap, not just the text.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, fontSize = 14.sp)
        // The weighted spacer takes the leftover width, pushing the optional value to the right
        // edge.
        Spacer(Modifier.weight(1f))
        if (value != null) Text(value, fontSize = 14.sp, color = Color.Gray)
    }
}

/** The header: photo, nickname, skin tags, follower count and the edit button. */
@Composable
fun myPageUserInfo(
    profileImgUrl: String?,
    nickname: String,
    tags: List<String>,
    valrazoNumberCount: Int,
    onIconClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
        // Putting clip before background and clickable makes both the grey fill and the touch
        // ripple circular. The semantics label gives screen readers a description of the photo.
        Box(Modifier.size(56.dp).clip(CircleShape).background(SkeletonColor).semantics { contentDescription = "프로필 사진" }.clickable(onClick = onIconClick))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(nickname, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // An empty tag list drops this line, so the follower count moves up under the
            // nickname.
            if (tags.isNotEmpty()) Text(tags.joinToString(" · "), fontSize = 13.sp, color = Color.Gray)
            Text("팔로워 $valrazoNumberCount", fontSize = 13.sp, color = Color.Gray)
        }
        // The 8dp padding is inside the clickable area, enlarging the tap target around the text.
        Text("내 정보 수정", Modifier.clickable(onClick = onEditClick).padding(8.dp), fontSize = 13.sp)
    }
}

@Composable
fun myPageUserInfoSkeleton() {
    Row(Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
        // Uses the same 20dp padding and 56dp circle as myPageUserInfo, with one 120×20dp bar
        // standing in for the text column.
        Box(Modifier.size(56.dp).clip(CircleShape).background(SkeletonColor))
        Spacer(Modifier.width(12.dp))
        Box(Modifier.width(120.dp).height(20.dp).background(SkeletonColor))
    }
}

/** Asks the member to fill in the skin information. */
@Composable
fun profileNeedToFillNotification() {
    // The first padding is the outer margin, the background fills what lies inside it, and the
    // second padding insets the text 12dp from that grey edge.
    Text(
        "피부 정보를 입력하고 나에게 맞는 제품을 추천받으세요",
        Modifier.fillMaxWidth().padding(horizontal = 20.dp).background(Color(0xFFF5F5F5)).padding(12.dp),
        fontSize = 13.sp,
    )
}

@Composable
fun profileNeedToFillNotificationSkeleton() {
    Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(40.dp).background(SkeletonColor))
}

/** Orders, points and coupons. */
@Composable
fun userStatsDashboard(
    myPageUserStatsList: UserStats,
    onOrderClick: () -> Unit,
    onPointClick: () -> Unit,
    onCouponClick: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        DashboardItem("주문내역", null, onOrderClick)
        DashboardItem("포인트", myPageUserStatsList.point.toString(), onPointClick)
        // When hasNewCoupon is true the label gains an "N" marker; the coupon count shows either
        // way.
        DashboardItem(if (myPageUserStatsList.hasNewCoupon) "쿠폰 N" else "쿠폰", myPageUserStatsList.couponCount.toString(), onCouponClick)
    }
}

@Composable
private fun DashboardItem(label: String, value: String?, onClick: () -> Unit) {
    Column(Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, fontSize = 13.sp)
        // A null value, as for orders, draws the label alone.
        if (value != null) Text(value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun myPageReviewSection(
    raiseUserStats: UserStats,
    onWriteNewReviewClick: () -> Unit,
    onReviewGoodsClick: () -> Unit,
    onMyReviewClick: () -> Unit,
) {
    SectionTitle("리뷰")
    MenuRow("리뷰 쓰기", onClick = onWriteNewReviewClick)
    MenuRow("구매한 상품 리뷰 쓰기", onClick = onReviewGoodsClick)
    // The review count is shown only on this row; the other two rows have no value.
    MenuRow("나의 리뷰", raiseUserStats.reviewCount.toString(), onMyReviewClick)
}

@Composable
fun myPageBannerAd(title: String, imageUrl: String?, onClick: () -> Unit) {
    // A fixed 80dp box with its title centred; the whole box is the tap target.
    Box(Modifier.fillMaxWidth().padding(20.dp).height(80.dp).background(SkeletonColor).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(title, fontSize = 14.sp)
    }
}

/** Recently viewed products and the member's favourites. */
@Composable
fun myPageUserInterestSection(
    recentlyViewedProducts: List<ProductCardEntity>,
    raiseUserStats: UserStats,
    onViewMoreProductHistoryClick: () -> Unit,
    onProductClick: (ProductCardEntity, Int) -> Unit,
    onProductImpression: (ProductCardEntity, Int) -> Unit,
    onMyWishListClick: () -> Unit,
    onProductFavoritesClick: () -> Unit,
    onBrandFavoritesClick: () -> Unit,
    onIngredientFavoritesClick: () -> Unit,
) {
    SectionTitle("나의 화해")
    // With no recently viewed products the row and the carousel are skipped entirely, but the
    // wish-list and favourite rows below always show.
    if (recentlyViewedProducts.isNotEmpty()) {
        MenuRow("최근 본 상품", "더보기", onViewMoreProductHistoryClick)
        LazyRow(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // index is the item's position in recentlyViewedProducts and is passed unchanged to
            // both callbacks. The LaunchedEffect keyed by product.id fires when the item enters
            // composition. Because LazyRow disposes items scrolled off-screen, scrolling back to a
            // product reports its impression again.
            itemsIndexed(recentlyViewedProducts) { index, product ->
                LaunchedEffect(product.id) { onProductImpression(product, index) }
                Column(Modifier.width(96.dp).clickable { onProductClick(product, index) }) {
                    Box(Modifier.size(96.dp).background(SkeletonColor))
                    // The brand is cut to one line and the name to two, and every card keeps the
                    // same 96dp width.
                    Text(product.brandName, fontSize = 11.sp, color = Color.Gray, maxLines = 1)
                    Text(product.name, fontSize = 12.sp, maxLines = 2)
                }
            }
        }
    }
    MenuRow("위시리스트", raiseUserStats.wishCount.toString(), onMyWishListClick)
    MenuRow("관심 제품", raiseUserStats.favoriteProductCount.toString(), onProductFavoritesClick)
    MenuRow("관심 브랜드", raiseUserStats.favoriteBrandCount.toString(), onBrandFavoritesClick)
    // Ingredient favourites have no count.
    MenuRow("관심 성분", onClick = onIngredientFavoritesClick)
}

@Composable
fun myPageSubscribingSection(
    raiseUserStats: UserStats,
    onHwaHaeletterClick: () -> Unit,
    onSubscribingEditorClick: () -> Unit,
    onScrapClick: () -> Unit,
) {
    SectionTitle("나의 구독")
    // The following count labels the row whose tap goes to onHwaHaeletterClick.
    MenuRow("팔로잉", raiseUserStats.followingCount.toString(), onHwaHaeletterClick)
    MenuRow("구독 중인 에디터", onClick = onSubscribingEditorClick)
    MenuRow("스크랩", raiseUserStats.scrapCount.toString(), onScrapClick)
}

@Composable
fun myPageEventSection(
    raiseUserStats: UserStats,
    onWishEventClick: () -> Unit,
    onWinListClick: () -> Unit,
    onBenefitClick: () -> Unit,
    onEditDeliveryInfClick: () -> Unit,
) {
    SectionTitle("참여 및 이벤트")
    MenuRow("찜한 이벤트", onClick = onWishEventClick)
    MenuRow("응모 내역", onClick = onWinListClick)
    MenuRow("혜택", onClick = onBenefitClick)
    MenuRow("배송지 관리", onClick = onEditDeliveryInfClick)
}

@Composable
fun myPageServiceSection(
    raiseUserStats: UserStats,
    onRequestProductClick: () -> Unit,
    onListRequestProductClick: () -> Unit,
    onFAQClick: () -> Unit,
    onAskClick: () -> Unit,
    onSettingClick: () -> Unit,
) {
    SectionTitle("고객 지원")
    MenuRow("제품 등록 요청", onClick = onRequestProductClick)
    // Only the product-request history row carries a count.
    MenuRow("제품 등록 요청 내역", raiseUserStats.productRequestCount.toString(), onListRequestProductClick)
    MenuRow("자주 묻는 질문", onClick = onFAQClick)
    MenuRow("1:1 문의하기", onClick = onAskClick)
    MenuRow("설정", onClick = onSettingClick)
}
