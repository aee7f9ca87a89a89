package kr.co.valrazo.designsystem.extentions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A text size in dp, kept the same whatever the user's font scale. */
@Composable
fun Int.toTextUnit(): TextUnit = with(LocalDensity.current) { this@toTextUnit.dp.toSp() }
