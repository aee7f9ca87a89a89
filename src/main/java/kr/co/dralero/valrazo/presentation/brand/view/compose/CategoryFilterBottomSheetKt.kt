/*
 * Shows a bottom sheet where the user picks one category from a filter's tree of child filters,
 * and reports the pick through view intents. CategoryFilterBottomSheet owns the local pick. It
 * sends SelectCategory on every change of the pick, ResetCategory on reset, and ApplyCategory
 * after dismissing on apply. CategoryList owns the set of open rows, seeded with the selected
 * category and its ancestors, and renders each top-level row through CategoryItem. CategoryItem
 * recurses one depth per level and switches to chips for the last depth. Opening a row replaces
 * the set with that row's path, and once the open animation settles, the list centres the row's
 * top-level item. collectCategoryPath and indexOfChildCategory walk the tree recursively to build
 * that path and the starting scroll index.
 */
package kr.co.dralero.valrazo.presentation.brand.view.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designtoken.AppIcons
import designtoken.TypeScale
import designtoken.toTextStyle
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.award.view.compose.component.ChipFlowRow
import kr.co.dralero.valrazo.presentation.award.view.compose.component.SelectChip
import kr.co.dralero.valrazo.presentation.brand.model.ProductFilter
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandViewModel
import kr.co.dralero.valrazo.search.view.FilterBottomLayout
import kr.co.valrazo.designsystem.component.buttons.chip.HdsChip
import kr.co.valrazo.designsystem.component.buttons.chip.HdsChipState
import kr.co.valrazo.designsystem.component.tab.HDSTabGroup
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.TabStyle
import kr.co.valrazo.designsystem.extentions.scrollToItemCentered
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import mvi.ViewIntent
import palette.TextColors
import palette.iconTint
import kr.co.dralero.valrazo.R

/**
 * 상품 필터 타입이 카테고리 일 때 보여지는 바텀 시트
 * 카테고리 리스트
 *
 * 부모 카테고리가 선택 되면 선택된 부모 카테고리의 path에 해당하는 카테고리들이 펼쳐지게 처리
 *
 * 부모 카테고리 경로: ex) selectedCategory 가 '기초 스킨케어'(id: 4) 일 때
 *
 * [1-3]
 *      -> [2-2]
 *            -> [3-1]
 *                -> [4-1] (기초 스킨케어)
 *                -> [4-2]
 *                -> [4-3]
 *                -> [4-4]
 *                -> [4-5]
 *            -> [3-2]
 *                -> [4-6]
 *                -> [4-7]
 *                -> [4-8]
 *            -> [3-3]
 *                -> [4-9]
 *                -> [4-10]
 *                -> [4-11]
 *      -> [2-3]
 *      -> [2-4]
 *
 *  펼쳐지는 과정
 *  id: 4(기초 스킨케어) -> id: 3 -> id: 2 -> id: 1
 *  (펼칠 때 하위 카테고리만 펼쳐지는 것이 아니라, 상위 카테고리부터 선택된 카테고리까지 펼쳐야 함)
 */
@Composable
fun CategoryFilterBottomSheet(
    state: BottomSheetState,
    filter: ProductFilter,
    selectedCategoryState: State<ProductFilter?>,
    productCountState: State<Int>,
    onViewIntent: (ViewIntent) -> Unit,
) {
    BottomSheet(state, 486.dp) {
        // Local pick, re-seeded whenever selectedCategoryState's value changes; taps in the sheet
        // change only this copy, which the effect below and the apply button forward.
        var innerSelectedCategory by remember(selectedCategoryState.value) {
            mutableStateOf(selectedCategoryState.value)
        }
        // Index of the top-level row that is the selection or holds it at any depth, or -1 when
        // nothing is selected or it is not in this tree; CategoryList clamps -1 to 0. It shares
        // the key of the local pick, so it is not recomputed when only the local pick changes.
        val addedCategoryIndex by remember(selectedCategoryState.value) {
            mutableIntStateOf(filter.indexOfChildCategory(selectedCategoryState.value))
        }

        // Runs on first composition and on every change of the local pick, so the view model also
        // receives SelectCategory for the initial value, including null.
        LaunchedEffect(innerSelectedCategory) {
            onViewIntent(BrandViewModel.BrandIntent.SelectCategory(innerSelectedCategory))
        }

        // A single tab holding the filter's name, with index 0 selected.
        HDSTabGroup(
            listOf(TabItem(filter.name)),
            0,
            TabStyle.SECONDARY_M,
            TabScrollMode.SCROLLABLE,
        )

        // Tapping the chip that is already picked clears the pick, and tapping any other chip
        // replaces it, so at most one category is picked at a time.
        CategoryArea(
            initialIndex = addedCategoryIndex,
            categories = filter.childBrandFilters.orEmpty(),
            selectedCategory = innerSelectedCategory,
            onCategoryClick = {
                innerSelectedCategory = if (innerSelectedCategory == it) null else it
            },
        )

        // The removable chip shows only while something is picked; its close action clears the
        // local pick, which the effect above then reports as SelectCategory(null).
        innerSelectedCategory?.let { selected ->
            SelectedFilterRow(selectedFilter = selected) {
                innerSelectedCategory = null
            }
        }

        val productCount by productCountState
        FilterBottomLayout(
            productCount,
            {
                // Reset sends ResetCategory right away; when the pick was non-null, the effect
                // above then also sends SelectCategory(null) after recomposition.
                innerSelectedCategory = null
                onViewIntent(BrandViewModel.BrandIntent.ResetCategory)
            },
            {
                // Apply dismisses first, then sends the local pick as read at click time, which
                // may be null.
                state.dismiss()
                onViewIntent(BrandViewModel.BrandIntent.ApplyCategory(innerSelectedCategory))
            },
        )
    }
}

@Composable
private fun ColumnScope.CategoryArea(
    modifier: Modifier = Modifier,
    initialIndex: Int,
    categories: List<ProductFilter>,
    selectedCategory: ProductFilter?,
    onCategoryClick: (ProductFilter) -> Unit
) {
    // Takes the remaining column height through weight, so the chip row and bottom buttons keep
    // their space below the list.
    Box(
        modifier
            .fillMaxWidth()
            .weight(1f),
    ) {
        CategoryList(
            initialIndex = initialIndex,
            categories = categories,
            selectedCategory = selectedCategory,
            onCategoryClick = onCategoryClick
        )

        // Drawn after the list so it sits on top of the list's bottom edge.
        Shadow()
    }
}

@Composable
private fun CategoryList(
    initialIndex: Int,
    categories: List<ProductFilter>,
    selectedCategory: ProductFilter?,
    onCategoryClick: (ProductFilter) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // initialIndex is -1 when nothing was found, and lastIndex is -1 for an empty list, so
        // both clamp to 0; the value is used only when the list state is first created.
        val scrollState = rememberLazyListState(initialIndex.coerceIn(0, categories.lastIndex.coerceAtLeast(0)))
        val coroutineScope = rememberCoroutineScope()

        // Holds every open row. It is seeded once from the selected category's path and, having no
        // key, does not follow later changes of selectedCategory or categories.
        var expandCategorySet by remember {
            mutableStateOf(
                selectedCategory?.let { collectCategoryPath(categories = categories, selected = it) } ?: emptySet()
            )
        }

        // Remembered once, but it reads the delegated state at call time, so callers get the
        // current set and composables that call it recompose when the set changes.
        val isExpand: (ProductFilter) -> Boolean = remember {
            { category: ProductFilter -> expandCategorySet.contains(category) }
        }

        // Centres a list item by index in a coroutine tied to this composition; nested rows pass
        // their top-level index, so opening a nested row centres its top-level ancestor.
        val animatedScrollBy: (Int) -> Unit = remember {
            { index: Int ->
                coroutineScope.launch {
                    scrollState.scrollToItemCentered(index)
                }
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = scrollState,
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            // Item indices equal category indices, so index serves as the scroll target and
            // compares with initialIndex. Opening replaces the set with the clicked row's path,
            // which closes rows on other branches. Closing removes just that row and keeps its
            // open descendants, so they reappear when it reopens.
            itemsIndexed(categories) { index, category ->
                CategoryItem(
                    category = category,
                    selectedCategory = selectedCategory,
                    uiDepth = 0,
                    itemIndex = index,
                    isInitial = index == initialIndex,
                    isExpand = isExpand,
                    onExpanded = {
                        expandCategorySet = collectCategoryPath(categories, it)
                    },
                    onCollapsed = remember {
                        { collapsed: ProductFilter ->
                            expandCategorySet = expandCategorySet.removeCategory(collapsed)
                        }
                    },
                    animatedScrollBy = animatedScrollBy,
                    onCategoryClick = onCategoryClick
                )
            }
            // End space of the same 24dp as Shadow, so the last row can scroll up past the
            // gradient.
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun SelectedFilterRow(
    selectedFilter: ProductFilter,
    onClick: (ProductFilter) -> Unit,
) {
    // A one-item row; the chip passes the selected filter back, though the caller in this file
    // ignores the argument.
    LazyRow(
        modifier = Modifier.padding(vertical = 10.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            HdsChip(
                text = selectedFilter.displayName,
                icon = AppIcons.Line.Close,
                chipState = HdsChipState.SELECTED,
            ) {
                onClick(selectedFilter)
            }
        }
    }
}

/**
 * 카테고리 아이템
 */
@Composable
private fun CategoryItem(
    category: ProductFilter,
    selectedCategory: ProductFilter?,
    uiDepth: Int = 0,
    //Initial 위치를 스크롤 애니메이션이 종료 후 가운데로 이동 시키기 위한 파라미터
    itemIndex: Int = 0,
    isInitial: Boolean = false,
    isExpand: (ProductFilter) -> Boolean,
    onExpanded: (ProductFilter) -> Unit,
    onCollapsed: (ProductFilter) -> Unit,
    animatedScrollBy: (Int) -> Unit,
    onCategoryClick: (ProductFilter) -> Unit
) {

    val expand = isExpand(category)

    // True only for a row that starts open at initialIndex, or a nested row that starts open under
    // such a row; it suppresses both the enter animation and the post-animation scroll on that
    // first composition.
    var skipAnimated by remember {
        mutableStateOf(isInitial && expand)
    }
    // Starts shown only when skipAnimated is set and then targets expand, so any other row that is
    // open on first composition goes through an enter transition.
    val expandVisibilityState = remember {
        MutableTransitionState(skipAnimated)
    }.apply {
        targetState = expand
    }

    // True once the row is fully shown and no transition is running; for a row created already
    // shown, it is true at once.
    val animateFinish by remember {
        derivedStateOf { expandVisibilityState.currentState && expandVisibilityState.isIdle }
    }

    // Keyed on animateFinish, so it runs at first composition and again each time the row finishes
    // opening or begins closing.
    LaunchedEffect(animateFinish) {
        //초기 진입 시에는 아이템이 펼쳐졌을 때 애니메이션 여부를 skipAnimated 플래그 처리를 통해 로직을 실행한다.
        //애니메이션 종료 후 타겟 아이템 위치로 스크롤링을 한다.
        if (animateFinish && expand && !skipAnimated) {
            // Example: opening a row that sits inside top-level row 3 centres item 3 after the
            // expand settles, not the opened row itself.
            animatedScrollBy(itemIndex)
        }

        //최초 실행 이후에는 skipAnimated = false 처리
        if (skipAnimated) {
            // Changing it recomposes this item, which switches the enter and exit specs below from
            // None to the animated ones.
            skipAnimated = false
        }
    }

    // Each depth is indented 20dp more than its parent; for example, depth 2 starts at 40dp.
    Column(
        Modifier
            .padding(start = (uiDepth * 20).dp)
            .fillMaxWidth()
    ) {
        CategoryItemTitle(
            category = category,
            isExpand = isExpand,
            onExpanded = onExpanded,
            onCollapsed = onCollapsed
        )
        //Depth가 깊어져도 하위 카테고리를 불러오는 규칙은 동일하니
        //사이즈 변화가 Vertical로 적용되는 것이 정상 작동
        AnimatedVisibility(
            visibleState = expandVisibilityState,
            enter = if (skipAnimated) EnterTransition.None else fadeIn() + expandVertically(),
            exit = if (skipAnimated) ExitTransition.None else shrinkVertically() + fadeOut(),
        ) {
            // Decided from the first child alone (see isLeafGroup), so all children of one group
            // take the same form.
            if (category.isLeafGroup) { //하위 카테고리가 최하위 depth 인 경우 칩으로 표시
                val childCategories = category.childBrandFilters ?: emptyList()

                LastDepthCategoriesChip(
                    categories = childCategories,
                    selectedCategory = selectedCategory,
                    onClick = onCategoryClick
                )
            } else { //하위 카테고리를 한 depth 들여서 표시
                Column {
                    // Children get this row's top-level itemIndex rather than their own position,
                    // and they get skipAnimated as isInitial, so rows already open on entry appear
                    // without animation.
                    category.childBrandFilters?.forEach { childCategory ->
                        //재귀함수
                        CategoryItem(
                            category = childCategory,
                            selectedCategory = selectedCategory,
                            uiDepth = uiDepth + 1,
                            itemIndex = itemIndex,
                            isInitial = skipAnimated,
                            isExpand = isExpand,
                            onExpanded = onExpanded,
                            onCollapsed = onCollapsed,
                            animatedScrollBy = animatedScrollBy,
                            onCategoryClick = onCategoryClick,
                        )
                    }
                }
            }
        }
    }

}

/**
 * 카테고리 아이템의 title (클릭 시 펼침/접힘)
 */
@Composable
private fun CategoryItemTitle(
    modifier: Modifier = Modifier,
    category: ProductFilter,
    isExpand: (ProductFilter) -> Boolean,
    onExpanded: (ProductFilter) -> Unit,
    onCollapsed: (ProductFilter) -> Unit,
) {

    // Read at composition; the click handler below uses this snapshot to choose between collapse
    // and expand.
    val expanded = isExpand(category)

    Row(
        modifier = modifier
            .clickable {
                if (expanded) onCollapsed(category) else onExpanded(category)
            }
            .padding(vertical = 13.dp, horizontal = 20.dp),
    ) {
        Text(
            text = category.name,
            modifier = Modifier.weight(1f),
            style = TypeScale.body1.toTextStyle(if (expanded) TextColors.selected else TextColors.normal),
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Arrow and title colour follow the same flag: an up arrow and the selected colour while
        // open.
        Image(
            painter = painterResource(id = if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(iconTint),
        )
    }
}

/**
 * 최하위 depth 카테고리들을 칩 형태로 보여줌
 */
@Composable
private fun LastDepthCategoriesChip(
    modifier: Modifier = Modifier,
    categories: List<ProductFilter>,
    selectedCategory: ProductFilter?,
    onClick: (ProductFilter) -> Unit,
) {
    // Caps the chip area at one screen height in dp, giving the flow row a finite maximum height
    // inside the scrolling list.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp

    ChipFlowRow(
        modifier = modifier.padding(horizontal = 20.dp).fillMaxWidth().heightIn(max = maxHeight),
        horizontalSpacing = 8.dp,
        verticalSpacing = 8.dp,
    ) {
        // Selection is matched by id here, while the rest of the file compares filters with ==.
        categories.forEach { category ->
            val selected = category.id == selectedCategory?.id
            SelectChip(
                text = category.name,
                isSelected = selected,
                enabled = true,
                onClick = { onClick(category) },
            )
        }
    }
    // A trailing 20dp gap after the chips, outside ChipFlowRow, so the height cap does not include
    // it.
    Spacer(modifier = Modifier.size(20.dp))
}

@Composable
private fun BoxScope.Shadow() {
    // A 24dp gradient from transparent to opaque white, reaching 0.49 alpha a quarter of the way
    // down, which fades the list's bottom rows into the background.
    Box(
        Modifier
            .fillMaxWidth()
            .height(24.dp)
            .background(
                Brush.verticalGradient(
                    0f to Color.White.copy(alpha = 0f),
                    0.25f to Color.White.copy(alpha = 0.49f),
                    1f to Color.White,
                )
            )
            .align(Alignment.BottomCenter)
    )
}

/**
 * Returns a new set instead of mutating the old one, so assigning it to the state holder registers
 * as a change; removing an absent category returns an equal copy.
 */
private fun Set<ProductFilter>.removeCategory(
    selectCategory: ProductFilter,
): Set<ProductFilter> {
    return toMutableSet().apply {
        removeIf { it == selectCategory }
    }
}

/**
 * 선택한 카테고리와 그 path에 포함되어 있는 모든 카테고리를 가져오는 함수
 * ex) id: 4(기초 스킨케어) 인 경우 path는 id:3 -> id: 2 -> id: 1 이므로 id: 4, id: 3, id: 2, id: 1 을 가져옴
 *
 * set의 순서는 신경 쓰지 않음.
 */
private fun collectCategoryPath(
    categories: List<ProductFilter>,
    selected: ProductFilter,
): Set<ProductFilter> {
    // Ends the recursion at rows with no children.
    if (categories.isEmpty()) return emptySet()

    val result = mutableSetOf<ProductFilter>()

    // Worked example: in a tree A > B > C with C selected, C is added at C's level. At B, the
    // child set {C} holds C, so B is added, giving {B, C}; at A, the same check gives {A, B, C}. A
    // category found nowhere in the tree yields an empty set.
    categories.forEach { category ->
        //자기 자신이 선택된 경우 본인 포함
        if (category == selected)
            result.add(category)

        /**
         * 하위 카테고리 중에 선택된 카테고리가 있다면 현재 카테고리를 resultSet에 추가하고
         * 하위에서 포함 된 것들도 resultSet에 추가 한다.
         */
        val childSet = collectCategoryPath(category.childBrandFilters ?: emptyList(), selected)
        // A child set is non-empty only when it holds selected, because only selected and its
        // ancestors are ever added.
        if (childSet.contains(selected)) {
            result.add(category)
        }
        // The walk continues after a match, so if equal filters sit in several branches, every
        // such path is collected.
        result.addAll(childSet)
    }

    return result
}

/**
 * Worked example: with children [X, Y] and Z under Y, X is not Z and holds nothing; Y is not Z,
 * but Y's own search finds Z at 0, so 1 is returned. The return inside forEachIndexed leaves this
 * function, because forEachIndexed is inline.
 */
private fun ProductFilter.indexOfChildCategory(category: ProductFilter?): Int {
    if (category == null) return -1

    val children = childBrandFilters

    if (!children.isNullOrEmpty()) {
        children.forEachIndexed { idx, brand ->
            if (brand == category) return idx
            //recursion 실행
            if (brand.indexOfChildCategory(category) != -1) return idx
        }
    }

    // Reached when there are no children or no match.
    return -1
}

/**
 * True when the first child has no children, and also when the group has no children at all, in
 * which case it shows an empty chip area.
 */
private val ProductFilter.isLeafGroup: Boolean
    get() = childBrandFilters?.firstOrNull()?.childBrandFilters.isNullOrEmpty()
