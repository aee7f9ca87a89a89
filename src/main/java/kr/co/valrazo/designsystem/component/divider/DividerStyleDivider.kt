package kr.co.valrazo.designsystem.component.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The divider in dividerstyle's terms. */
@Composable
fun Divider(
    thickness: dividerstyle.DividerThickness,
    dividerOrientation: dividerstyle.DividerOrientation,
    modifier: Modifier = Modifier,
) = Divider(thickness.model, dividerOrientation.model, modifier)
