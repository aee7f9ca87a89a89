/*
 * Renders one category chip of a lazy list by index. It looks up the category and compares it with
 * selectedCategory to choose the selected or unselected color and state. It picks a left icon from
 * the category code, then passes these properties, the label and a click action to ChipContent.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import functions.IndexedItemContent
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipContent
import kr.co.valrazo.designsystem.component.buttons.chip.ChipProperties
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.ChipType
import ranking.RankingCategory

// Lazy 리스트 내부의 카테고리 칩 아이템 렌더링 로직
internal class ChipItemRenderer(
    private val items: List<RankingCategory>,
    private val selectedCategory: RankingCategory?,
    private val onClickChip: (Int) -> Unit,
    private val onSelectCategory: (RankingCategory?) -> Unit,
) : IndexedItemContent {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val currentItem = items[index]

        val chipType = ChipType.Default
        // Selection is decided by equality with selectedCategory. Because items holds no nulls, a
        // null selectedCategory leaves every chip unselected. Color and state use the same test,
        // so they always agree.
        val chipColor = if (currentItem == selectedCategory) {
            ChipColor.Selected.Default
        } else {
            ChipColor.Unselected.Default
        }
        val chipState = if (currentItem == selectedCategory) {
            ChipState.SELECTED
        } else {
            ChipState.ENABLED
        }
        val chipSize = ChipSize.Medium.Default
        // Only codes 117 and 145 get a 3D model icon. Every other code passes null as leftIcon.
        val leftIcon = when (currentItem.code) {
            117 -> {
                IconPainterSource.Model3DType.Baby3D
            }

            145 -> {
                IconPainterSource.Model3DType.Man3D
            }

            else -> {
                null
            }
        }

        val properties = ChipProperties(
            chipType = chipType,
            chipColor = chipColor,
            chipSize = chipSize,
            chipState = chipState,
            leftIcon = leftIcon,
        )

        // ChipClickAction is given both callbacks together with this chip's index and its
        // category.
        ChipContent(
            chipProperties = properties,
            label = currentItem.label,
            clickAction = ChipClickAction(
                onClickChip = onClickChip,
                index = index,
                onSelectCategory = onSelectCategory,
                category = currentItem,
            ),
        )
    }
}
