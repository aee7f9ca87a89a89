/*
 * Returns true once the scroll offset is above 0, false at the top.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.ScrollState

internal class CanScrollBackCheck(private val scrollState: ScrollState): () -> Boolean {
    override fun invoke() = scrollState.value > 0
}
