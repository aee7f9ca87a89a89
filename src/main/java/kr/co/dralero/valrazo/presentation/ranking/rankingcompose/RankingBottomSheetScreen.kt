/*
 * Renders a bottom sheet whose content depends on the last event observed from the activity-scoped
 * view model. The content is a shortcut list, a category list, or, when the event is None, a brand
 * list driven by the ranking view model. Shortcut and category taps update the selection and then
 * call onDismiss. The brand branch observes brand state, keyword and selected brand id from the
 * second view model, and a one-time effect seeds the keyword from the selected theme.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.BrandListComponent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.CategoryListComponent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.ShortcutListComponent
import xi.BrandEventModel
import xi.BottomSheetShortcut
import model.CategoryItem

@Composable
internal fun RankingBottomSheetRoute(
    activityViewModel: RankingThemeViewModel = hiltViewModel(),
    viewModel: RankingViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {},
    onBrandClick: (Int) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    bottomSheetEventTypeIsBrand: () -> Unit = {},
    bottomSheetShortcutClick: (String) -> Unit = {},
    bottomSheetShortcutImpression: (BottomSheetShortcut) -> Unit = {},
    onDeepLinkOpen: (String) -> Unit = {}
) {
    // observeAsState starts from the LiveData's current value, which may be null before any event
    // is set; null matches no branch and reaches else, which returns without drawing anything.
    val sheetEvent = activityViewModel.uiEvents.observeAsState()
    when (val uiState = sheetEvent.value) {
        is BottomSheetEvent.Shortcuts -> {
            ShortcutListComponent(
                shortcuts = activityViewModel.themes.map { BottomSheetShortcut.fromRanking(it) },
                onItemClick = {
                    bottomSheetShortcutClick(it.title)
                    if (it.isDeepLink) {
                        // A deep-link shortcut whose link is null sends an empty string to
                        // onDeepLinkOpen.
                        onDeepLinkOpen(it.deepLink.orEmpty())
                    } else {
                        // A shortcut without a category id is selected with -1 as its category.
                        activityViewModel.selectRankingById(it.themeId, it.categoryId ?: -1)
                    }
                    onDismiss()
                },
                onImpression = bottomSheetShortcutImpression
            )
        }
        is BottomSheetEvent.Category -> {
            CategoryListComponent(
                categories = CategoryItem.from(uiState.category),
                currentPage = activityViewModel.page,
                onItemClick = {
                    activityViewModel.selectPage(it)
                    onDismiss()
                }
            )
        }
        BottomSheetEvent.None -> {
            // These observers exist only while the event is None, so they start collecting when
            // this branch enters composition.
            val brandState = viewModel.brandStateLive.observeAsState()
            val keyword = viewModel.keywordFlow.collectAsState()
            val brandId = viewModel.brandIdFlow.collectAsState()
            // bottomSheetEventTypeIsBrand runs during composition, so each
            // recomposition in the same state calls it again.
            when (val uiState = brandState.value) {
                is BrandState.Error -> LaunchedEffect(uiState) { onError(uiState.throwable) }
                is BrandState.Success -> {
                    bottomSheetEventTypeIsBrand()
                    // Kept across recompositions until onBrandClick changes
                    val brandClick = remember(onBrandClick) {
                        // Maps a tapped brand item to its brandId before handing it to
                        // onBrandClick.
                        val getBrandId: (BrandEventModel.Brand) -> Unit = { item -> onBrandClick(item.brandId) }
                        getBrandId
                    }
                    BrandListComponent(
                        brandList = uiState.brands,
                        isKeywordResult = uiState.isKeywordResult,
                        brandId = brandId.value,
                        onBrandClick = brandClick,
                        onBrandSelected = { viewModel.onBrandSelected(it) },
                        onKeywordChanged = { viewModel.onKeywordChanged(it) },
                        keywordFlow = keyword.value,
                        keywordSearchFlow = { viewModel.onKeywordChanged(it) },
                        onClearKeyword = { viewModel.onKeywordChanged("") }
                    )
                }
                // Loading shows an empty brand list with isLoading set, passing no click or
                // keyword callbacks.
                BrandState.Loading -> {
                    BrandListComponent(
                        brandList = emptyList(),
                        isKeywordResult = false,
                        isLoading = true
                    )
                }
                // Nothing is drawn until the brand state has a value.
                null -> {}
            }

            // Keyed on Unit, this runs once each time the None branch enters composition. If no
            // theme is selected, the keyword is left as it is; otherwise the theme's keyword is
            // passed to both setKeyword and restoreKeyword.
            LaunchedEffect(Unit) {
                activityViewModel.selectedTheme.value?.let {
                    val keyword = it.keyword
                    viewModel.setKeyword(keyword)
                    viewModel.restoreKeyword(keyword)
                }
            }
        }
        else -> return
    }
}
