/*
 * Lays out suggested search keywords as outlined buttons with a leading search icon. Up to five
 * keywords fit in one row, and more are split across two rows. The split point is chosen by text
 * length so the two rows come out close in width. The whole block scrolls sideways as one unit
 * rather than row by row. A tap reports the keyword and its position in the full list.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant
import icon.DesignIcon

@Composable
fun RecommendSearchKeywords(
    keywords: List<String>,
    modifier: Modifier = Modifier,
    onClick: (String, Int) -> Unit
) {
    // An empty list also gives one row. Its range then runs from 0 to -1, so no buttons are drawn.
    val rowCount = if (keywords.size <= 5) 1 else 2

    // Split keywords into two rows at about half of the total text length
    val separateIndex = if (rowCount == 1) {
        keywords.size
    } else {
        var keywordTotalLength = 0

        keywords.forEach {
            keywordTotalLength += it.length
        }

        // Integer division, so an odd total rounds down.
        val standardLength = keywordTotalLength / 2

        var tempLength = 0

        var result = 0

        // Lengths are added only while the running sum is below half, so the keyword that reaches
        // or crosses half stays in the first row. For lengths 4, 3, 5, 2, 6, 4 (total 24, half 12)
        // the sum goes 4, 7, 12 and then stops. The result is 2, so separateIndex is 3.
        keywords.forEachIndexed { index, keyword ->
            if (tempLength < standardLength) {
                tempLength += keyword.length
                result = index
            }
        }

        // Turns the last first-row index into the count of first-row keywords, which is also where
        // row two starts.
        result + 1
    }

    // Vertical padding sits outside the horizontal scroll and side padding sits inside it, so the
    // side padding scrolls along with the buttons.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 16.dp, bottom = 20.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(
            space = 8.dp
        ),
    ) {
        repeat(rowCount) { column ->
            val startIndex = if (column == 0) 0 else separateIndex
            // The end index is inclusive, hence the minus one.
            val endIndex = (if (column == 0) separateIndex else keywords.size) - 1

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp
                ),
            ) {
                for (index in startIndex..endIndex) {
                    val keyword = keywords[index]
                    // The index passed back is the keyword's position in the whole list, not its
                    // position within the row.
                    HDSLineButton(
                        priority = ButtonVariant.Secondary,
                        size = ButtonSize.S,
                        state = ButtonState.Enabled,
                        icon = ButtonIcon.Leading(DesignIcon.Kind.Search),
                        text = keyword,
                        onClick = {
                            onClick(keyword, index)
                        }
                    )
                }
            }
        }
    }
}
