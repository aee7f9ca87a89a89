package kr.co.valrazo.designsystem.foundation.spacing

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** The space above a caption under a title block (review rating). */
val captionSpacing: Dp get() = spacing8

/** The space under a section title (review rating). */
val titleSpacing: Dp get() = spacing16

/** The spacings the review write sections name, by size. */
object Spacing {
    val extraSmall: Dp get() = spacing4
    val small: Dp get() = spacing8
    val medium: Dp get() = spacing12
    val large: Dp get() = spacing16

    fun medium(): Dp = spacing12
}

/** A space of [spacingToken] (Spacing), as the review photo section names it. */
@Composable
fun Spacer(spacingToken: SpacingToken, modifier: Modifier = Modifier) = Spacing(spacingToken, modifier)

/** A box of [spacingToken]'s size (Spacing). */
@Composable
fun spacingBox(spacingToken: SpacingToken) = Spacing(spacingToken)
