package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import image.ImageSize

/** The image of a url ([model]) at [scale], with [placeHolderImage] while it loads and [errorImage] when it fails. */
@Composable
fun AsyncImageWithFallback(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    errorImage: Painter? = null,
    placeHolderImage: Painter? = null,
    scale: ImageSize = ImageSize.ORIGINAL,
) = ValraZoAsyncImage(model, contentDescription, modifier, scale, placeHolderImage, errorImage)

/** The image of a url ([model]) at [scale], scaled into its bounds by [contentScale]. */
@Composable
fun AsyncImageWithFallback(
    model: Any?,
    contentDescription: String?,
    scale: ImageSize,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) = ValraZoAsyncImage(model, contentDescription, modifier, scale, contentScale = contentScale)

/** The image of a url ([model]) asked at [imageScale], with [fallbackPainter] while it loads and [failedPainter] when it fails. */
@Composable
fun AsyncImageWithFallback(
    model: Any?,
    contentDescription: String?,
    imageScale: imaging.ImageScale,
    modifier: Modifier = Modifier,
    failedPainter: Painter? = null,
    fallbackPainter: Painter? = null,
) = ValraZoAsyncImage(model, contentDescription, modifier, placeholder = fallbackPainter, error = failedPainter)
