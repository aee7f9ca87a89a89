package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.headerBackground
import kotlin.jvm.internal.Lambda

/**
 * Draws one Header entry as a pinned section title.
 */
class StickyHeaderContent(
    private val item: ComponentType,
    private val itemTextStyle: TextStyle,
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        p1.drawStickyHeader(p2, p3)
    }

    private fun LazyItemScope.drawStickyHeader(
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
                traceEventStart(-339319748, changed, -1, "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.DrawerBody.<anonymous>.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:231)")
            }
            // Throws ClassCastException for anything other than a Header. The builder only passes
            // Header items here.
            val itemTitle = (item as ComponentType.Header).title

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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
