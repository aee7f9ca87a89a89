/*
 * Wraps a layout-coordinates callback as a function object and forwards each coordinates value to
 * it unchanged.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.ui.layout.LayoutCoordinates

internal class GlobalPositionedAction(
    private val onPositioned: (LayoutCoordinates) -> Unit
): (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) = onPositioned(coordinates)
}
