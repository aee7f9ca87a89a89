/*
 * Shows the current page number over the total, as small white text on a translucent black
 * capsule.
 */
package kr.co.valrazo.designsystem.component.paging_number_indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** "current / total" on a dark capsule, over a pager (the rolling banners). */
@Composable
fun PagingNumberIndicator(currentPage: Int, totalCount: Int, modifier: Modifier = Modifier) {
    // The numbers are printed as given, so the caller decides whether pages count from one; 2 and
    // 5 read "2 / 5". RoundedCornerShape(50) rounds each corner by half the height, which makes
    // the pill ends.
    Text(
        text = "$currentPage / $totalCount",
        color = Color.White,
        fontSize = 11.sp,
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}
