/*
 * Renders one lazy-list item: the fragment's empty-result screen when reviews is empty, otherwise
 * a row with the total count and the current order, whose click action opens the order sheet. The
 * class only picks the branch, builds the row node from a measure policy and modifier, and keeps
 * the click action stored between runs. ReviewTotalCount, ReviewCurrentOrder and EmptyResultScreen
 * on the fragment draw the visible parts. p3 is widened into changed, which decides whether the
 * body is skipped. Trace events bracket the body while tracing is active.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.ComposablesKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.LayoutKt
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.Review
import model.ReviewOrder
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * reviews is only tested for emptiness and its items are never read. totalCount and currentOrder
 * are passed on unchanged.
 */
class ReviewItemContent(
    private val reviews: List<Review>,
    private val fragment: TextSearchResultReviewFragment,
    private val totalCount: Int,
    private val currentOrder: ReviewOrder,
    private val orderSheetState: BottomSheetState,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        var changed = p3
        // Runs only when the 0xe bits of p3 are all clear; it then sets 4 if p2.R(p1) is true and
        // 2 otherwise. For example, p3 = 0 with R false gives changed = 2.
        if (changed and 0xe == 0) {
            changed = changed or if (p2.R(p1)) 4 else 2
        }
        // The skip needs changed masked with 0x5b to equal exactly 0x12 and p2.j() to be true.
        // With changed = 2 the masked value is 2, so the body runs.
        if (changed and 0x5b == 0x12 && p2.j()) {
            p2.J()
        } else {
            // The start here and traceEventEnd below are guarded by the same isTraceInProgress()
            // check, so they are emitted as a pair.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1387747169,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragment.ReviewList.<anonymous>.<anonymous>.<anonymous> (TextSearchResultReviewFragment.kt:484)"
                )
            }
            // With no reviews, only the empty-result screen is emitted: there is no count row and
            // no order action.
            if (reviews.isEmpty()) {
                p2.z(664223676)
                fragment.EmptyResultScreen(
                    modifier = with(p1) { Modifier.b() },
                    p2,
                    64,
                    0,
                )
                p2.Q()
            } else {
                p2.z(664347335)
                val modifier = Modifier
                // modifier2 takes the 20 and 8 Dp values and goes to the row node through
                // LayoutKt.b. The plain modifier goes to the children.
                val modifier2 = PaddingKt.j(modifier, androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(8f))
                val orderState = currentOrder
                val sheetState = orderSheetState
                // row layout: total count on the left, current order on the right
                p2.z(693286680)
                val rowMeasurePolicy = RowKt.a(
                    Arrangement.a.g(),
                    Alignment.a.l(),
                    p2,
                    0
                )
                p2.z(-1323940314)
                val i = ComposablesKt.a(p2, 0)
                val rp = p2.q()
                val uiNode = androidx.compose.ui.node.ComposeUiNode.d0
                val function0 = uiNode.a()
                val skippableContent = LayoutKt.b(modifier2)
                // When p2.k() is not an Applier, ComposablesKt.c() is called before the node is
                // set up.
                if (p2.k() !is Applier<*>) {
                    ComposablesKt.c()
                }
                p2.F()
                if (p2.g()) {
                    p2.I(function0)
                } else {
                    p2.r()
                }
                val updaterComposer = Updater.a(p2)
                Updater.b(updaterComposer, rowMeasurePolicy, uiNode.e())
                Updater.b(updaterComposer, rp, uiNode.g())
                val updater = uiNode.b()
                // i is written again only when g() is true or the stored value from A() differs
                // from i, so an unchanged i is not rewritten.
                if (updaterComposer.g() || updaterComposer.A() != i) {
                    updaterComposer.s(i)
                    updaterComposer.n(i, updater)
                }
                skippableContent(SkippableUpdater.a(SkippableUpdater.b(p2)), p2, 0)
                p2.z(2058660585)
                fragment.ReviewTotalCount(
                    totalCount = totalCount,
                    modifier = RowScope.d(RowScopeInstance.a, modifier, 1f, false, 2, null),
                    p2,
                    512,
                    0,
                )
                // the click action is remembered until the sheet state changes
                p2.z(-1081364135)
                val sheetChanged = p2.R(sheetState)
                var rememberedAction = p2.A()
                // Besides a changed sheet, a new action is also made when the stored slot holds
                // Composer.a.a(). In every other case the stored instance is reused.
                if (sheetChanged || rememberedAction == Composer.a.a()) {
                    rememberedAction = OpenOrderSheetAction(sheetState)
                    p2.s(rememberedAction)
                }
                @Suppress("UNCHECKED_CAST")
                val openOrder = rememberedAction as () -> Unit
                p2.Q()
                fragment.ReviewCurrentOrder(orderState, openOrder, null, p2, 4104, 4)
                p2.Q()
                p2.t()
                p2.Q()
                p2.Q()
                p2.Q()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
