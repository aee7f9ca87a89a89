package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A profile option's chip: [ValraZoRadioButton] filled with [color] when [selected]. */
@Composable
fun OptionRadioButton(color: Color, selected: Boolean, text: String, onClick: () -> Unit) =
    ValraZoRadioButton(checkedColor = color, checked = selected, description = text, onClick = onClick)
