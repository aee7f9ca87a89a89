package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme

/** The chips of one row of the detail's pager: [category] and its children, [selectedIndex] the chosen id. */
class CategoryChipState(val category: RankingProductCategory, val selectedIndex: Int)

/** One-off events of the ranking detail. */
sealed class RankingUiEvent {
    object Refresh : RankingUiEvent()
    object Close : RankingUiEvent()
    data class ThemeClick(val theme: RankingTheme) : RankingUiEvent()
}

/** The detail's place holder while its theme loads. */
@Composable
fun RankingDetailSkeleton() {
    Box(Modifier.fillMaxSize())
}

/** The list's place holder while its products load. */
@Composable
fun RankingProductSkeleton(paddingValues: PaddingValues) {
    Box(Modifier.fillMaxWidth().height(120.dp).padding(paddingValues))
}
