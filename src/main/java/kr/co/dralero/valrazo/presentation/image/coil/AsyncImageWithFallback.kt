package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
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
