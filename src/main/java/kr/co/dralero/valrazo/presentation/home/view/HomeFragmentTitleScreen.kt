/*
 * Two composables draw a full-width section title with a right-arrow icon by wrapping the design
 * system's TitleComponent in a column padded 16 dp above and below. The caller's modifier applies
 * to the outer column, while the title carries its own palette background. A tap on the arrow runs
 * the caller's onClick, which does nothing by default. Both functions build the same layout.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.TitleType
import palette.backgroundColor

@Composable
fun HomeValrazoShoppingTitle(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit = {},
) {
    // Padding belongs to the column, so the title's background fill leaves out the 16 dp gaps
    // above and below.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        TitleComponent(
            title = title,
            modifier = Modifier
                .background(backgroundColor),
            rightIcon = IconPainterSource.IconResource.ArrowRight.iconRes,
            type = TitleType.Section,
            onRightIconClick = onClick
        )
    }
}

@Composable
fun HomeValrazoPlusTitle(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        TitleComponent(
            title = title,
            modifier = Modifier
                .background(backgroundColor),
            rightIcon = IconPainterSource.IconResource.ArrowRight.iconRes,
            type = TitleType.Section,
            onRightIconClick = onClick
        )
    }
}
