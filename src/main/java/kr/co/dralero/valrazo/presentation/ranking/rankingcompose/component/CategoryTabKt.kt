/*
 * Renders one ranking category tab as a Material Tab whose label colour and font weight follow the
 * selected flag, and passes clicks, the enabled flag and text layout results straight through to
 * the caller.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.textDp
import kr.co.dralero.valrazo.R

@Composable
internal fun CategoryTabView(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    enable: Boolean = true,
    title: String,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The colour is picked as a resource id here and resolved with colorResource inside the Text
    // content, so a selected tab uses the category highlight colour and any other tab uses gray3.
    val color =
        if (selected) R.color.rank_category_tab_selected else R.color.gray3
    val fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal

    // The caller's modifier comes first, then wrapContentWidth and a fixed 44dp height are chained
    // after it.
    Tab(
        modifier =
            modifier
                .wrapContentWidth()
                .height(44.dp),
        enabled = enable,
        selected = selected,
        onClick = onClick,
        content = {
            Text(
                text = title,
                color = colorResource(color),
                fontStyle = FontStyle.Normal,
                lineHeight = 22.textDp,
                fontSize = 15.textDp,
                fontWeight = fontWeight,
                onTextLayout = onTextLayout,
            )
        },
    )
}
