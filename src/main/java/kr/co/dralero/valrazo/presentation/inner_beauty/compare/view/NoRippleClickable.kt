package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view

import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.extentions.noRippleClickable as designNoRippleClickable

/** A click without the ripple, as the design system's noRippleClickable. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = designNoRippleClickable(onClick = onClick)

/** A click without the ripple (the photo's delete button). */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = designNoRippleClickable(onClick = onClick)
