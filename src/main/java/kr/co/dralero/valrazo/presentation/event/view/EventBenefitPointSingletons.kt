/*
 * Declares fixed composable item bodies for a lazy list: a SPACING_20 gap, a 50dp full-width
 * spacer and a top-aligned empty state for points. Because they are vals on an object, each lambda
 * is created once, and every use passes the same instance.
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
import kr.co.dralero.valrazo.R
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import icon.IconPainterSource

// Lazy list items shared by the event benefit point list.
object EventBenefitPointSingletons {
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        HDSSpacer(SpacingToken.SPACING_20)
    }

    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        )
    }

    /**
     * The title and description come from string resources, so they follow the device locale.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        EmptyState(
            title = stringResource(id = R.string.point_empty_title),
            description = stringResource(id = R.string.empty_description),
            alignment = EmptyStateAlignment.Top,
            icon = IconPainterSource.IconResource.InfoLine
        )
    }
}
