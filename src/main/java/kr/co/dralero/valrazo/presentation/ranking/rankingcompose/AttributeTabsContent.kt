/*
 * Shows the attribute tabs when the attribute group has items, selecting the tab whose id matches
 * the theme state's attribute id, then a 16 dp gap. It is called as a (Composer, Int) function, so
 * it can be passed wherever composable content is expected.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import rankingmodel.RankingAttributeGroup

internal class AttributeTabsContent(
    private val attributeParent: RankingAttributeGroup?,
    private val listener: RankingView,
    private val state: ThemeUiState
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0x0000000b) == 0x00000002 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if(isTraceInProgress()) traceEventStart(
                313930276, p2, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RakingDetailScreen.<anonymous>.<anonymous>.<anonymous> (RankingDetailScreen.kt:206)"
            )

                // A null group, or one without items, composes nothing, not even the spacer.
                if ((attributeParent != null) && attributeParent.hasItems()) {
                    // indexOfFirst returns -1 when no id matches. For ids [4, 9], selected id 9
                    // gives 1, while id 7 gives -1, which maxOf turns into 0.
                    val idx = attributeParent.items.indexOfFirst {
                        // The state is cast for each item compared, so it must be ThemeUiSuccess
                        // whenever the group has items.
                        it.id == (state as ThemeUiState.ThemeUiSuccess).getAttributeId()
                    }

                    // Falls back to the first attribute when none matches
                    showAttributes(
                        list = attributeParent.items,
                        selectedIdx = maxOf(0, idx),
                        listener = listener,
                        _composer = p1,
                        _changed = 0x00000008,
                        _default = 0x00000008
                    )

                    Spacer(
                        modifier = Modifier.height(16.dp),
                        _composer = p1,
                        _changed = 0x00000006
                    )
                }

            if(isTraceInProgress()) traceEventEnd()
        }
    }
}
