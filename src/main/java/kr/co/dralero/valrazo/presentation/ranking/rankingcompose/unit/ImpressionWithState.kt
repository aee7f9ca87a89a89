package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.ui.Modifier

/** Reports [onImpression] once per [key] when the element is seen, through the shared impression state. */
fun Modifier.impressionWithState(key: Any, onImpression: () -> Unit): Modifier = impression(key) { onImpression() }
