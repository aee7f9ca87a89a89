package kr.co.valrazo.designsystem.extentions

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size in sp, scaled with the user's font size. */
val Int.autoSp: TextUnit get() = this.sp
