/*
 * Lays out one home-screen recommendation section as a column: a header with title, highlighted
 * keywords, subtitle and an optional more arrow, then the product list below it. The header's tap
 * sends the state's moreButtonLink to onShowMore. Item clicks, impressions and layout positions go
 * on to the caller's callbacks unchanged, so the caller decides what each one does.
 */
package kr.co.dralero.valrazo.presentation.home.view.skintype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationHeaderView
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationProduct
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeSkinTypeCategoryViewModel
import recommendation.RecommendationItem

/**
 * uiState is a function, and each uiState() call below invokes it again; the onShowMore lambda
 * reads moreButtonLink only when the arrow is tapped, so it sends the link current at tap time.
 */
@Composable
fun SkinTypeCategoryScreen(
    uiState: () -> HomeSkinTypeCategoryViewModel.HomeSkinTypeCategoryUiState,
    onShowMore: (typeCode: String) -> Unit,
    onItemClick: (model: RecommendationItem, position: Int) -> Unit,
    onItemImpression: (model: RecommendationItem, position: Int) -> Unit,
    onGloballyPositioned: (LayoutCoordinates) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // 섹션 타이틀
        RecommendationHeaderView(
            title = uiState().title,
            highlights = uiState().highlightKeywords,
            subTitle = uiState().subTitle,
            onShowMore = { onShowMore(uiState().moreButtonLink) },
            showMoreArrow = uiState().hasMore
        )
        // 리스트
        RecommendationProduct(
            sectionName = uiState().requestId,
            recommendationItems = uiState().recommendations,
            onItemClick = { item, position -> onItemClick(item, position) },
            onItemImpression = { item, position -> onItemImpression(item, position) },
            onGloballyPositioned = onGloballyPositioned
        )
    }
}
