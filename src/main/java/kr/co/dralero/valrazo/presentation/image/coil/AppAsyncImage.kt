package kr.co.dralero.valrazo.presentation.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import imaging.ImageScale

/** The image of [url] (ValraZoAsyncImage): [placeholder] while it loads, [fallback] when it can't be had. */
@Composable
fun AppAsyncImage(
    url: String?,
    contentDescription: String?,
    placeholder: Painter?,
    fallback: Painter?,
    scale: ContentScale,
    imageScale: ImageScale,
    modifier: Modifier = Modifier,
) = ValraZoAsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, placeholder = placeholder, error = fallback, contentScale = scale)
