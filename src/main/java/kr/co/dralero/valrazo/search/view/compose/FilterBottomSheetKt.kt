/*
 * Shows a fixed-height bottom sheet for editing search filters. Each tab comes from a TRIGGER
 * filter and shows either a category tree or brand chips. The sheet keeps its own working copies
 * of the selected filters and of the category path, seeded once from the parameters. Every edit
 * replaces the filter list, which restarts the product-count effect, and most handlers also call
 * fetchSearchCount. Reset and apply pass the current lists out through the caller's callbacks.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf

import kotlinx.coroutines.launch

import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.search.view.BrandSubTabRow
import kr.co.dralero.valrazo.search.view.CategoryItem
import kr.co.dralero.valrazo.search.view.FilterBottomLayout
import kr.co.dralero.valrazo.search.view.FilterLayout
import kr.co.dralero.valrazo.search.view.SelectedFiltersRow
import kr.co.dralero.valrazo.search.view.searchFilterIds
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.TabPriority
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.FilterKind
import model.SearchFilter
import model.flattenFilters
import model.toSelectedFilter
import app.color.ColorRoles
import typography.AppTypography
import typography.toTextStyle

/**
 * Holds the tab index, the filter selection and the category path in remembered state, so
 * recompositions with new parameter values do not overwrite the user's edits. Only
 * searchProductFilters and searchCount flow in live.
 */
@Composable
fun FilterBottomSheet(
    state: BottomSheetState,
    selectedTabIndex: Int,
    selectedProductFilters: List<SearchFilter>,
    searchProductFilters: List<SearchFilter>,
    selectedProductCategories: List<SearchFilter>,
    fetchSearchProductCount: (Map<String, List<String>>) -> Unit,
    searchCount: Int,
    onApplyClick: (List<SearchFilter>, List<SearchFilter>) -> Unit,
    onResetClick: (List<SearchFilter>) -> Unit,
    sendTabClickedLog: (String) -> Unit,
    fetchSearchCount: (List<SearchFilter>) -> Unit
) {
    BottomSheet(state, 486.dp) {
        // remember has no key, so selectedTabIndex is read only on first composition; later
        // changes to the parameter are ignored.
        var currentTabIndex by remember {
            mutableIntStateOf(selectedTabIndex)
        }
        // This is the working selection. Every handler assigns a new list rather than mutating it,
        // because the effect and the remember blocks below react only to a new value.
        var selectedFilters by remember { mutableStateOf(selectedProductFilters) }

        // Runs on first composition and again whenever the list changes by equality, sending the
        // ids grouped by searchFilterIds.
        LaunchedEffect(selectedFilters) {
            fetchSearchProductCount(selectedFilters.searchFilterIds())
        }

        // Only filters of kind TRIGGER become tabs, and this list is rebuilt only when
        // searchProductFilters changes.
        val triggerFilters = remember(searchProductFilters) {
            searchProductFilters.filter {
                it.kind == FilterKind.TRIGGER
            }
        }

        // The tabs keep the order of triggerFilters, so currentTabIndex indexes both lists.
        val tabs = remember(triggerFilters) {
            triggerFilters.map {
                TabItem(it.name)
            }
        }

        hdsTabGroupWithPriority(
            tabs,
            currentTabIndex,
            TabPriority.SECONDARY,
            TabScrollMode.SCROLLABLE
        ) { index ->
            currentTabIndex = index
            // Logs "CATEG" only when the tab title equals that exact string; every other tab,
            // whatever its title, logs "BRAND".
            sendTabClickedLog(if (tabs[currentTabIndex].title == "카테고리") "CATEG" else "BRAND")
        }

        // Path of opened category nodes, one per depth: the node at depth d sits at index d - 1.
        // It is passed to onApplyClick, and reset leaves it unchanged.
        var selectedCategories by remember {
            mutableStateOf(selectedProductCategories)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Expects currentTabIndex to lie within triggerFilters; with no trigger filters
                // this lookup throws.
                val currentFilter = triggerFilters[currentTabIndex]
                // The tab's parentId picks the content. Any parentId other than the two handled
                // shows an empty area.
                when (currentFilter.parentId) {
                    "selectedCategoryCode" -> {
                        val categories = currentFilter.children
                        if (categories != null) {
                            val scrollState = rememberLazyListState()
                            val scope = rememberCoroutineScope()
                            // Subtracted from a category's depth to get its index in selectedCategories
                            val depthOffset = 1

                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                state = scrollState,
                                contentPadding = PaddingValues(vertical = 16.dp)
                            ) {
                                items(categories) { category ->
                                    CategoryItem(
                                        category,
                                        selectedCategories,
                                        selectedFilters,
                                        { clicked, titleOffset ->
                                            selectedCategories = when {
                                                // For example, path [A(1), B(2)] and a click on C(3)
                                                // appends, giving [A, B, C]. A click on C again
                                                // removes it because it is the last entry. A click
                                                // on B while C is open truncates to [A]. A click on
                                                // B'(2) while C is open gives [A, B']. With path [A,
                                                // B], clicking B' replaces index 1.
                                                selectedCategories.getOrNull(clicked.depth - depthOffset) == null ->
                                                    selectedCategories + clicked

                                                selectedCategories.lastOrNull()
                                                    ?.let { it.depth == clicked.depth && it == clicked } == true ->
                                                    selectedCategories - clicked

                                                selectedCategories.lastOrNull()
                                                    ?.let { clicked.depth < it.depth } == true &&
                                                    selectedCategories.contains(clicked) ->
                                                    selectedCategories.take(clicked.depth - depthOffset)

                                                selectedCategories.lastOrNull()
                                                    ?.let { clicked.depth < it.depth } == true &&
                                                    !selectedCategories.contains(clicked) ->
                                                    selectedCategories.take(clicked.depth - depthOffset) + clicked

                                                else -> selectedCategories.toMutableList().apply {
                                                    set(clicked.depth - depthOffset, clicked)
                                                }
                                            }
                                            // After the assignment, selectedCategories reads the
                                            // new path. Scrolling by the title offset from
                                            // CategoryItem happens only when the path is still
                                            // non-empty, so closing the last node does not scroll.
                                            if (selectedCategories.isNotEmpty()) {
                                                scope.launch {
                                                    scrollState.animateScrollBy(titleOffset.y)
                                                }
                                            }
                                        },
                                        { filter, parentName ->
                                            val selectedFilter = filter.toSelectedFilter(parentName)
                                            // Equality-based toggle. A new pick first drops every
                                            // filter whose parentId is "selectedCategoryCode", so
                                            // it replaces any earlier category pick.
                                            selectedFilters = if (selectedFilters.contains(selectedFilter)) {
                                                selectedFilters.filter { it != selectedFilter }
                                            } else {
                                                selectedFilters.filter {
                                                    it.parentId != "selectedCategoryCode"
                                                } + selectedFilter
                                            }
                                            // Sends the list just assigned, in addition to the
                                            // effect that this new value restarts.
                                            fetchSearchCount(selectedFilters)
                                        }
                                    )
                                }
                            }

                            // Scroll to the first category that contains a selected filter
                            LaunchedEffect(Unit) {
                                // Runs once when this branch enters composition. It finds the
                                // first top-level category whose flattened children include a
                                // selected id. indexOfFirst gives -1 when none match, and that is
                                // coerced to 0, the top of the list.
                                val index = categories.indexOfFirst { category ->
                                    category.children?.flattenFilters()?.firstOrNull { child ->
                                        selectedFilters.firstOrNull { it.id == child.id } != null
                                    } != null
                                }
                                // Scrolls with no animation and no offset.
                                scrollState.scrollToItem(index.coerceAtLeast(0), 0)
                            }
                        }
                    }

                    "brands" -> {
                        // Remembered inside this branch, so switching to another tab drops it, and
                        // coming back starts at sub-tab 0.
                        var selectedSubTabIndexState by remember {
                            mutableIntStateOf(0)
                        }

                        val subTabList = currentFilter.children
                        if (subTabList != null) {
                            val context = LocalContext.current
                            BrandSubTabRow(subTabList, selectedSubTabIndexState) { index ->
                                selectedSubTabIndexState = index
                                // The sort option is "product_count_desc" only when the tapped
                                // sub-tab's name equals that exact string; any other sub-tab logs
                                // "brand_name_asc".
                                logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    bundleOf(
                                        "ui_name" to "product_filter_sort_btn_brand",
                                        "search_contents_option" to "product",
                                        "sort_option" to if (subTabList[index].name == "제품많은순") {
                                            "product_count_desc"
                                        } else {
                                            "brand_name_asc"
                                        }
                                    )
                                )
                            }

                            // Shows nothing when the selected sub-tab has no children.
                            subTabList[selectedSubTabIndexState].children?.let { brands ->
                                BrandChipOrChipGroup(
                                    brands = brands,
                                    selectedFilters = selectedFilters,
                                    onChipClick = { brand ->
                                        selectedFilters = if (selectedFilters.contains(brand)) {
                                            // Brands arrive already re-tagged with parentId
                                            // "brands", so they compare equal to the stored copy
                                            // and the toggle removes it.
                                            selectedFilters.filter { it != brand }
                                        } else {
                                            selectedFilters + brand
                                        }
                                        fetchSearchCount(selectedFilters)
                                    }
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Fades out the bottom edge of the filter content
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(
                        Brush.verticalGradient(
                            0f to Color.White.copy(alpha = 0f),
                            0.25f to Color.White.copy(alpha = 0.49f),
                            1f to Color.White
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }

        // Only brand and category filters appear as chips. Filters with other parentIds stay
        // selected but are not shown here.
        val chipFilters = remember(selectedFilters) {
            selectedFilters.filter { it.parentId in listOf("brands", "selectedCategoryCode") }
        }

        if (chipFilters.isNotEmpty()) {
            // Removing a chip drops every equal entry and asks for a new count.
            SelectedFiltersRow(chipFilters) { chip ->
                selectedFilters = selectedFilters.filter { it != chip }
                fetchSearchCount(selectedFilters)
            }
        }

        FilterBottomLayout(
            searchCount,
            {
                // Keeps only filters of kind UNIQUE and reports that reduced list. The category
                // path is not cleared.
                selectedFilters = selectedFilters.filter { it.kind == FilterKind.UNIQUE }
                onResetClick(selectedFilters)
            },
            {
                // Passes the filter list and the category path as they are now. Nothing here
                // closes the sheet.
                onApplyClick(selectedFilters, selectedCategories)
            }
        )
    }
}

/**
 * Picks between two layouts by checking only the first brand. If it has children, each brand
 * becomes a titled group of its child chips in a LazyColumn. Otherwise all brands show as one
 * scrollable chip layout. Both layouts re-tag clicked filters with parentId "brands" before
 * calling onChipClick.
 */
@Composable
private fun ColumnScope.BrandChipOrChipGroup(
    brands: List<SearchFilter>,
    selectedFilters: List<SearchFilter>,
    onChipClick: (SearchFilter) -> Unit
) {
    if (!brands.firstOrNull()?.children.isNullOrEmpty()) {
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Entries whose children are null render nothing.
            items(brands) { item ->
                item.children?.let { children ->
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = item.name,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        color = ColorRoles.textStrong,
                        style = AppTypography.subtitle.toTextStyle()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Rewriting parentId makes the filter match the chip row's "brands" test and
                    // equal the copy already stored in selectedFilters.
                    FilterLayout(
                        children,
                        selectedFilters,
                        Modifier.fillMaxWidth().weight(1f).padding(horizontal = 20.dp),
                        { filter ->
                            onChipClick(filter.copy(parentId = "brands"))
                        }
                    )
                }
            }
            // Trailing space after the last group, so it does not end flush with the fade at the
            // bottom edge.
            item {
                Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))
            }
        }
    } else {
        // The padding after verticalScroll sits inside the scrolled content, so the 16dp top and
        // 24dp bottom gaps scroll with the chips.
        FilterLayout(
            brands,
            selectedFilters,
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp, bottom = 24.dp),
            { filter ->
                onChipClick(filter.copy(parentId = "brands"))
            }
        )
    }
}
