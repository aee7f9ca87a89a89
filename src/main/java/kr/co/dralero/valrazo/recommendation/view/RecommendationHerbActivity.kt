package kr.co.dralero.valrazo.recommendation.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import goods.GoodsOption
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.list.CategoryListItemContent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationUiState
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationViewModel
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.Badge.ProductListBadge
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState2
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState2
import kr.co.valrazo.designsystem.theme.ValrazoTheme
import recommendation.RecommendationItem

class RecommendationHerbActivity : ComponentActivity() {

	private val viewModel: RecommendationViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			ValrazoTheme {
				showHerbScreen()
			}
		}
	}

	@Composable
	private fun showHerbScreen() {
		// Collection pauses while the activity is below STARTED.
		val state by viewModel.uiState.collectAsStateWithLifecycle()

		Column(modifier = Modifier.fillMaxSize()) {
			// Both children take weight 1f, so the list and the grid split the screen height
			// evenly.
			HerbList(
				herbs = state.herbs,
				onLoadMore = { viewModel.loadMoreHerbs() },
				modifier = Modifier.weight(1f)
			)
			RecommendationGoodsGrid(
				recommendations = state.items,
				uiState = state,
				onClickItem = { item, index -> viewModel.clickItem(item, index) },
				onImpressionItem = { item, index -> viewModel.impressItem(item, index) },
				onLoadMore = { viewModel.loadMore() },
				modifier = Modifier.weight(1f)
			)
		}
	}

	@Composable
	private fun HerbList(
		herbs: List<String>,
		onLoadMore: () -> Unit,
		modifier: Modifier = Modifier,
	) {
		val coroutineScope = rememberCoroutineScope()
		val listState = rememberLazyListState()

		listState.OnBottomReached(onLoadMore)

		Box(modifier = modifier) {
			LazyColumn(state = listState) {
				items(herbs) { herb ->
					Text(text = herb)
				}
			}
			// Scrolls the herb list back to its first item
			FloatingActionButton(
				onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } },
				modifier = Modifier.align(Alignment.BottomEnd)
			) {
				Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null)
			}
		}
	}

	@Composable
	private fun RecommendationGoodsGrid(
		recommendations: List<RecommendationItem>,
		uiState: RecommendationUiState,
		onClickItem: (RecommendationItem, Int) -> Unit,
		onImpressionItem: (RecommendationItem, Int) -> Unit,
		onLoadMore: () -> Unit,
		modifier: Modifier = Modifier,
	) {
		// Holds 0 until the first sale tap, and the sheet content is composed with that value
		// before then.
		var goodsId by remember { mutableIntStateOf(0) }
		val sheetState: BottomSheetState2 = rememberBottomSheetState2()
		val gridState = rememberLazyGridState()

		gridState.OnBottomReached(onLoadMore)

		LazyVerticalGrid(
			columns = GridCells.Fixed(2),
			modifier = modifier,
			state = gridState
		) {
			itemsIndexed(
				items = recommendations,
				key = { index, item -> "${item.id}_$index" }
			) { index, recommendation ->
				val badges = recommendation.goodsOptions.mapNotNull { option ->
					when (option) {
						GoodsOption.LOWEST_PRICE -> ProductListBadge.LOWEST
						GoodsOption.LIMITIED_PRICE -> ProductListBadge.LIMITED
						else -> null
					}
				}.toTypedArray()

				CategoryListItemContent(
					recommendation.brandName,
					recommendation.productName,
					recommendation.rating ?: 0f,
					recommendation.reviewCount ?: 0,
					recommendation.discountRate ?: 0,
					Modifier
						.clickable { onClickItem(recommendation, index) }
						.impression(recommendation.id) { onImpressionItem(recommendation, index) },
					recommendation.imageUrl,
					recommendation.capacity,
					recommendation.isSoldOut,
					recommendation.tags,
					recommendation.label,
					badges,
					recommendation.isLiked,
					recommendation.salePrice ?: 0,
					recommendation.originalPrice ?: 0,
					recommendation.displayType,
				) {
					// goodsId is set before the sheet is shown, so the sheet opens for the tapped
					// item and not the previous one.
					goodsId = recommendation.id
					trackOnSaleClick(recommendation.id, "goods")
					sheetState.show()
				}
			}

			if (uiState.isLoadingMore) {
				// Spans both grid columns so the spinner sits on its own row.
				item(span = { GridItemSpan(2) }) {
					CircularProgressIndicator()
				}
			}
		}

		HProductBottomSheetContent(goodsId = goodsId, sheetState = sheetState)
	}

	private fun trackOnSaleClick(goodsId: Int, target: String) {
		viewModel.sendClickLog(goodsId, target)
	}

	// Calls back once the last item of the list becomes visible
	@Composable
	private fun LazyListState.OnBottomReached(callback: () -> Unit) {
		val isBottomReached by remember {
			derivedStateOf {
				// An empty or not-yet-laid-out list yields false, so no load request is made
				// before any herb exists.
				val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
				// The callback runs only when this value changes from false to true. If the
				// appended items are all visible at once, the value stays true and no further call
				// follows.
				lastVisibleItem.index == layoutInfo.totalItemsCount - 1
			}
		}

		LaunchedEffect(isBottomReached) {
			if (isBottomReached) {
				callback()
			}
		}
	}

	// Calls back once the last item of the grid becomes visible
	@Composable
	private fun LazyGridState.OnBottomReached(callback: () -> Unit) {
		val isBottomReached by remember {
			derivedStateOf {
				val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
				// Same rule as the list version. The loading spinner row also counts toward
				// totalItemsCount, so it is treated as the last item while it is shown.
				lastVisibleItem.index == layoutInfo.totalItemsCount - 1
			}
		}

		LaunchedEffect(isBottomReached) {
			if (isBottomReached) {
				callback()
			}
		}
	}
}
