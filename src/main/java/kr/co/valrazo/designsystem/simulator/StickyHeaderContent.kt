/*
 * Draws a category title as a full-width text strip on the header background color, using the
 * list's item text style with the size fixed at 14 sp.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.headerBackground

class StickyHeaderContent(
    private val item: ComponentType,
    private val itemTextStyle: TextStyle,
) {
    @Composable
    fun LazyItemScope.drawStickyHeader() {
        // The cast throws ClassCastException for any item that is not a Header, so callers must
        // pass only ComponentType.Header values, as LazyColumnItemsBuilder does.
        val itemTitle = (item as ComponentType.Header).title
        // Background comes before padding, so the header color also fills the 16 dp and 4 dp
        // padded area.
        Text(
            text = itemTitle,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = headerBackground)
                .padding(
                    horizontal = 16.dp,
                    vertical = 4.dp,
                ),
            style = itemTextStyle.copy(
                fontSize = 14.sp,
            ),
        )
    }
}
