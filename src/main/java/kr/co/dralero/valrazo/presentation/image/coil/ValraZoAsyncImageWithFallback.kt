package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import image.ImageScale

/** The image of [model] (ValraZoAsyncImage), [imageFallbackModel] when it can't be had. */
@Composable
fun ValraZoAsyncImageWithFallback(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageScale: ImageScale = ImageScale.ORIGINAL,
    imageContentScale: ContentScale = ContentScale.Fit,
    imageFallbackModel: Painter? = null,
) = ValraZoAsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, error = imageFallbackModel, contentScale = imageContentScale)

/** The image at [url] (ValraZoAsyncImage), [placeholder] until it is loaded or when it can't be had. */
@Composable
fun ValraZoAsyncImageWithFallback(
    url: String,
    contentDescription: String?,
    imageScale: imaging.ImageScale,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    contentScale: ContentScale = ContentScale.Fit,
) = ValraZoAsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, placeholder = placeholder, error = error, contentScale = contentScale)
