package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Draws one non-header drawer entry. A tap passes this entry to onItemClick.
 */
class DrawerItemContent(
    private val onItemClick: (ComponentType) -> Unit,
    private val item: ComponentType,
    private val itemTextStyle: TextStyle,
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        p1.drawDrawerItem(p2, p3)
    }

    private fun LazyItemScope.drawDrawerItem(
        composer: Composer,
        changed: Int,
    ) {
        // When the change flags report nothing new and the composer allows skipping, the whole
        // item is skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and end are emitted only while a trace is recording, and they must
            // stay paired around the body.
            if (isTraceInProgress()) {
                traceEventStart(-444222974, changed, -1, "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.DrawerBody.<anonymous>.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:244)")
            }
            // The full-width row makes the whole line tappable, not just the text. Padding comes
            // after clickable, so the padded area also responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        // Click handler is kept across recompositions until the callback or item changes
                        onClick = remember(onItemClick, item) {
                            ItemClickAction(
                                onItemClick = onItemClick,
                                item = item,
                            )
                        },
                    )
                    .padding(16.dp),
            ) {
                // weight(1f) lets the label take all the remaining row width.
                Text(
                    text = item.label,
                    modifier = Modifier
                        .weight(1f),
                    style = itemTextStyle,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
