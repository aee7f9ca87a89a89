/*
 * Draws a horizontally scrollable strip of brand filter tabs with a fixed hint label to its right.
 * Each SearchFilter becomes a Tab showing SubTabItem, and clicks are reported only as list indexes
 * through onTabClick. The caller owns selectedTabIndex and must pass a new value back for the
 * highlight to move. Indicator and bottom divider are empty, so selection shows only through the
 * text style.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import colors.LineColors
import colors.TabBackground
import colors.TextColors
import kr.co.valrazo.designsystem.component.tab.HDSScrollableTabRow
import kr.co.valrazo.designsystem.extentions.autoSp
import model.SearchFilter
import typography.FontWeightToken
import typography.TypographyTokens
import typography.generateTextStyle

@Composable
fun BrandSubTabRow(
    tabList: List<SearchFilter>,
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the tab strip the width left after the hint label is measured, so the
        // label keeps its full size.
        HDSScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .weight(1f)
                .height(44.dp),
            backgroundColor = TabBackground,
            edgePadding = 8.dp,
            tabSpacing = 0.dp,
            indicator = {},
            divider = {},
            tabs = {
                tabList.mapIndexed { index, brand ->
                    val isSelected = selectedTabIndex == index
                    // Every tab except the last gets a trailing separator: with 3 tabs, indexes 0
                    // and 1 show one and index 2 does not.
                    val isShowDivider = index < tabList.size - 1
                    // Only one index can equal selectedTabIndex, so at most one tab is styled as
                    // selected.
                    Tab(
                        selected = isSelected,
                        onClick = { onTabClick(index) },
                        modifier = Modifier.height(44.dp)
                    ) {
                        SubTabItem(
                            brand = brand,
                            isSelected = isSelected,
                            isShowDivider = isShowDivider,
                        )
                    }
                }
            }
        )
        Text(
            text = "*중복 선택 가능",
            modifier = Modifier
                .padding(
                    end = 20.dp,
                ),
            style = TextStyle(
                fontSize = 12.autoSp,
                lineHeight = 18.autoSp,
                fontWeight = FontWeightToken.REGULAR.fontWeight,
                color = TextColors.disabled,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

@Composable
private fun SubTabItem(
    brand: SearchFilter,
    isSelected: Boolean,
    isShowDivider: Boolean,
) {
    Box(
        modifier = Modifier.fillMaxHeight()
    ) {
        // Selected tabs use bold text in the primary colour and the others medium text in the
        // secondary colour; the 12.dp horizontal padding sets each tab's width around its name.
        Text(
            text = brand.name,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .align(Alignment.Center),
            style = if (isSelected)
                TypographyTokens.bodyBold.generateTextStyle(TextColors.primary)
            else
                TypographyTokens.bodyMedium.generateTextStyle(TextColors.secondary),
        )

        // Vertical separator between adjacent tabs
        if (isShowDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterEnd),
                color = LineColors.divider
            )
        }
    }
}
