package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import image.ImageSize

/**
 * The image of a url ([model]) at [imageSize], with nothing drawn until it loads. No image loader is in the
 * build, so its place stays empty.
 */
@Composable
fun SimpleAsyncImage(
    model: Any?,
    contentDescription: String?,
    imageSize: ImageSize,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier)
}
