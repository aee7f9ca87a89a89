package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import image.ImageSize

/**
 * The app's image of a url ([model]) at [imageSize]. No image loader is in the build, so it shows
 * [placeholder] (else [error]) in its place, or an empty box when neither is given.
 */
@Composable
fun ValraZoAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageSize: ImageSize = ImageSize.ORIGINAL,
    placeholder: Painter? = null,
    error: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val painter = placeholder ?: error
    if (painter != null) {
        Image(painter = painter, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
    } else {
        Box(modifier = modifier)
    }
}
