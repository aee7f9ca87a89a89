/*
 * Provides three ready-made lazy-list item bodies: a design-system spacer, a fixed 50dp full-width
 * gap and an empty-state message. Each is a val, so callers pass the same lambda instance every
 * time instead of building a new one on each composition.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icon.IconPainterSource
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import kr.co.dralero.valrazo.R

object EventBenefitPromotionComposables {
    /**
     * The vertical gap is sized by the design system's SPACING_20 token, not by a raw dp value.
     */
    val spacingItemLambda: @Composable LazyItemScope.() -> Unit = {
        HDSSpacer(SpacingToken.SPACING_20)
    }

    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(50.dp))
    }

    /**
     * Shows the promotion-empty title and the shared empty description, pinned to the top with an
     * info-line icon.
     */
    val emptyStateItemLambda: @Composable LazyItemScope.() -> Unit = {
        EmptyState(
            stringResource(R.string.promotion_empty_title),
            stringResource(R.string.empty_description),
            alignment = EmptyStateAlignment.Top,
            icon = IconPainterSource.IconResource.InfoLine,
        )
    }
}
