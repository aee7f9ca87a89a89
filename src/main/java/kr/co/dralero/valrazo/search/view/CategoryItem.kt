/*
 * Draws one expandable search category row and, beneath it, either nested category rows or a grid
 * of filter chips. Expansion is not stored here: a category counts as open whenever the caller's
 * selectedCategories list contains it, so toggling happens through onClickCategory and the
 * caller's updated lists. Nested rows call CategoryItem recursively with the same lists and
 * callbacks, so every level reads the same selection state. The two extension helpers turn a raw
 * category name into display text and an optional leading icon.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designcolor.CollapsedArrowColor
import designcolor.ExpandedArrowColor
import designcolor.HdsTextColor
import kr.co.dralero.valrazo.R
import designtoken.HdsTypography
import designtoken.IconPainterSource.Model3DType
import designtoken.toTextStyle
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip
import model.SearchFilter

/**
 * Renders the title row for category and, while it is expanded, its children; clicks are only
 * reported through the two callbacks and never change anything locally.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategoryItem(
    category: SearchFilter,
    selectedCategories: List<SearchFilter>,
    selectedFilters: List<SearchFilter>,
    onClickCategory: (category: SearchFilter, titleOffset: Offset) -> Unit,
    onClickFilter: (filter: SearchFilter, title: String) -> Unit,
) {
    // Last known position of the title row, handed to the click callback
    var titleOffset by remember { mutableStateOf(Offset.Zero) }
    // Membership uses contains, so it depends on SearchFilter equality; this one flag drives the
    // title style, the arrow icon and tint, and whether the children are shown.
    val isExpanded = selectedCategories.contains(category)
    Row(
        modifier = Modifier
            .onGloballyPositioned {
                // Stored relative to the parent layout; it stays Offset.Zero until the first
                // layout pass, so a click before then reports Offset.Zero.
                titleOffset = it.boundsInParent().topLeft
            }
            .clickable(onClick = { onClickCategory(category, titleOffset) })
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The stripped name is both the displayed title and the key for the icon lookup, so a
        // prefixed name still finds its icon.
        val emojiReplacedName = category.replaceEmoji()
        val defaultEmoji = emojiReplacedName.toIcon()
        // The icon and its 8dp gap appear only for names toIcon recognises; other titles start
        // right at the row padding.
        defaultEmoji?.let {
            Image(
                painter = painterResource(id = defaultEmoji.iconRes),
                contentDescription = "icon",
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
        Text(
            text = emojiReplacedName,
            modifier = Modifier.weight(1f),
            color = HdsTextColor.primary,
            style = if (isExpanded) HdsTypography.emphasizedTitle.toTextStyle() else HdsTypography.title.toTextStyle()
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The arrow is centred vertically while the row aligns to the top, so it sits at the
        // middle of a title that wraps onto several lines.
        Image(
            painter = painterResource(id = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(
                if (isExpanded) ExpandedArrowColor else CollapsedArrowColor,
            ),
        )
    }
    AnimatedVisibility(
        visible = isExpanded,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // Nested categories when the first child has children of its own, filter chips otherwise
        category.children?.firstOrNull()?.children?.takeIf { it.isNotEmpty() }?.let {
            // Only the first child is inspected: if it has children, every child renders as an
            // indented sub-category, even siblings with no children of their own.
            Column(
                modifier = Modifier
                    .padding(
                        start = 32.dp,
                    )
            ) {
                // Each child gets the same selection lists and callbacks, so a sub-category
                // expands by the same rule as the top level.
                category.children?.forEach { child ->
                    CategoryItem(
                        category = child,
                        selectedCategories = selectedCategories,
                        selectedFilters = selectedFilters,
                        onClickCategory = onClickCategory,
                        onClickFilter = onClickFilter
                    )
                }
            }
        } ?: run {
            // Reached when the first child has null or empty children; if category.children is
            // null, expanding shows only an empty padded area.
            FlowRow(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                category.children?.forEach {
                    // A chip click reports the child together with the parent's raw name, not the
                    // emoji-stripped title. The chip shows as selected only when selectedFilters
                    // holds a filter whose parentId equals the literal "selectedCategoryCode" and
                    // whose id matches this child's id, so matching goes by id rather than by
                    // equality.
                    HDSChip(
                        chipText = it.name,
                        chipStyle = ChipColor.Secondary,
                        chipClick = { onClickFilter(it, category.name) },
                        chipState = if (selectedFilters.firstOrNull { filter -> filter.parentId == "selectedCategoryCode" && filter.id == it.id } != null) ChipState.SELECTED else ChipState.ENABLED
                    )
                }
            }
        }
    }
}

// Strips a leading emoji prefix from the category name
@Composable
fun SearchFilter.replaceEmoji(): String = when {
    // Each branch removes every occurrence of the matched prefix text, trailing space included,
    // not just the leading one; names with neither prefix come back unchanged.
    name.startsWith("\uD83D\uDC68\uD83C\uDFFB ") -> {
        name.replace("\uD83D\uDC68\uD83C\uDFFB ", "")
    }

    name.startsWith("\uD83D\uDC76\uD83C\uDFFB ") -> {
        name.replace("\uD83D\uDC76\uD83C\uDFFB ", "")
    }
    else -> name
}

/**
 * Maps an exact, already stripped name to a 3D model icon; any other text, including a name that
 * still carries its prefix, returns null and the row shows no icon.
 */
@Composable
fun String.toIcon(): Model3DType? = when (this) {
    "남성" -> Model3DType.Man3D
    "베이비&임산부" -> Model3DType.Baby3D
    else -> null
}
