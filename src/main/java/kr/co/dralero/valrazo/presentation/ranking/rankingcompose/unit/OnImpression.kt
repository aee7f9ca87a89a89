package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.ui.Modifier

/** Calls [onImpression] when the element of [key] is seen, through the shared impression state. */
fun Modifier.onImpression(key: Any, onImpression: () -> Unit): Modifier = impression(key) { onImpression() }
