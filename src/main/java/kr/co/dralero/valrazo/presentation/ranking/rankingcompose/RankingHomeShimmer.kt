/*
 * Static loading placeholders for the ranking home, drawn as plain coloured blocks with no
 * animation.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import color.HanColor

/** The ranking home's placeholder while it loads: rows of grey blocks. */
@Composable
fun RankingHomeShimmer() {
    Column(Modifier.padding(20.dp)) {
        // Six identical rows: images in gray50 and text lines in gray100.
        repeat(6) { SkeletonItem(HanColor.gray50, HanColor.gray100) }
    }
}

/** One placeholder product row: an image block and two text lines. */
@Composable
fun SkeletonItem(imageColor: Color, textColor: Color) {
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        // An empty Column with a background acts as a 64dp square image block.
        Column(Modifier.size(64.dp).background(imageColor)) {}
        Column(Modifier.padding(start = 12.dp)) {
            // The first text line is fixed at 120 by 14dp. The second fills the width, 8dp below
            // it.
            Column(Modifier.size(120.dp, 14.dp).background(textColor)) {}
            Column(Modifier.padding(top = 8.dp).fillMaxWidth().height(14.dp).background(textColor)) {}
        }
    }
}
