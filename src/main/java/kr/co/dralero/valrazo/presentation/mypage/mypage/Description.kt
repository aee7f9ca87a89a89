/*
 * Holds a text and an optional color, and both have defaults.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.ui.graphics.Color

internal data class Description(
    val description: String = "",
    val color: Color? = null
)
