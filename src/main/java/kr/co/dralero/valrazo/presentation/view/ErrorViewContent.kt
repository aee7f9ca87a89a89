/*
 * Renders an error screen through the design system's empty-state template, with an info icon, a
 * caller-supplied title and description, and a retry button that runs the given callback.
 */
package kr.co.dralero.valrazo.presentation.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.core.content.ContextCompat
import color.iconTint
import icon.IconPainterSource
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.dralero.valrazo.R

@Composable
fun ErrorViewContent(
    title: String,
    description: String,
    view: View,
    onClickButton: () -> Unit
) {
    // The view is used only for its context, which looks up the retry label string.
    EmptyState(
        title = title,
        description = description,
        icon = IconPainterSource(R.drawable.ic_info_fill),
        iconColor = ColorFilter.tint(iconTint),
        buttonTitle = ContextCompat.getString(view.context, R.string.retry_page_load),
        onClickButton = onClickButton
    )
}
