/*
 * Forwards every argument by position to ValraZoAsyncImage, so the order of the arguments passed
 * here must follow that function's parameters.
 */
package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import image.ImageSize

/** The image of a url ([data]) at [size], drawn by ValraZoAsyncImage. */
@Composable
fun CoilImage(
    data: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: ImageSize = ImageSize.ORIGINAL,
    error: Painter? = null,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    // Placeholder comes before error in the target's order, the reverse of this function's own
    // parameter list.
    ValraZoAsyncImage(data, contentDescription, modifier, size, placeholder, error, contentScale)
}
