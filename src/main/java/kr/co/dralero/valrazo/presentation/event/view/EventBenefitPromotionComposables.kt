package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icon.IconPainterSource
import kr.co.valrazo.designsystem.foundation.spacing.SpacingHelper
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import res.StringRes

object EventBenefitPromotionComposables {
    /**
     * Adds a fixed SPACING_20 gap as a list item. The body runs unless the change mask reports no
     * change while the composer is skipping; in that case skipToGroupEnd keeps the group structure
     * intact.
     */
    val spacingItemLambda = composableLambdaInstance(
        -1126774793,
        false
    ) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            // traceEventStart and traceEventEnd are gated on the same check, so every started
            // trace event is also ended.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1126774793,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.presentation.event.view.ComposableSingletons\$EventBenefitPromotionItemKt.lambda-1.<anonymous> (EventBenefitPromotionItem.kt:117)"
                )
            }
            SpacingHelper.Spacing(SpacingToken.SPACING_20, null, composer, 6, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Adds a full-width 50dp spacer item. It follows the same skip and trace rules as
     * spacingItemLambda.
     */
    val spacerItemLambda = composableLambdaInstance(
        -872386542,
        false
    ) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -872386542,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.presentation.event.view.ComposableSingletons\$EventBenefitPromotionItemKt.lambda-2.<anonymous> (EventBenefitPromotionItem.kt:157)"
                )
            }
            Spacer(
                Modifier.fillMaxWidth().height(50.dp),
                composer,
                6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Adds a top-aligned empty state with an info icon, a title and a description taken from
     * string resources. It follows the same skip and trace rules as above.
     */
    val emptyStateItemLambda = composableLambdaInstance(
        788793243,
        false
    ) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    788793243,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.presentation.event.view.ComposableSingletons\$EventBenefitPromotionItemKt.lambda-3.<anonymous> (EventBenefitPromotionItem.kt:165)"
                )
            }
            EmptyState(
                stringResource(
                    StringRes.promotion_empty_title,
                    composer,
                    0
                ),
                stringResource(StringRes.empty_description, composer, 0),
                null,
                EmptyStateAlignment.Top,
                IconPainterSource.IconResource.InfoLine,
                null,
                null,
                null,
                composer,
                27648,
                228
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }
}
