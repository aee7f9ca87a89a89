package kr.co.valrazo.designsystem.component.bottomBar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The height of the main screen's bottom tab bar; content that floats above it is raised by this much. */
val BottomBarHeight: Dp = 56.dp
