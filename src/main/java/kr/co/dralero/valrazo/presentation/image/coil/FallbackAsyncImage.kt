package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import image.ImageSize

/**
 * The image of a url ([model]) at [imageSize], with [placeholder] while it loads and [fallback] when it can't.
 * No image loader is in the build, so the placeholder stands in its place.
 */
@Composable
fun FallbackAsyncImage(
    model: Any?,
    contentDescription: String?,
    imageSize: ImageSize,
    modifier: Modifier = Modifier,
    placeholder: Painter,
    fallback: Painter,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Image(
        painter = if (model == null) fallback else placeholder,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
