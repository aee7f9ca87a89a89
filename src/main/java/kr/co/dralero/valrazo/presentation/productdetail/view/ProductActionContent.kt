package kr.co.dralero.valrazo.presentation.productdetail.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/**
 * The Compose part of the product's action row (the favourite button is the view beside it). The code tells only that it
 * follows the screen's enabled state; it draws nothing of its own yet.
 */
@Composable
fun ProductActionContent(enabled: Boolean) {
    Box {}
}
