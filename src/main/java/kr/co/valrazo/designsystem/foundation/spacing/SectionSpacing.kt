package kr.co.valrazo.designsystem.foundation.spacing

import androidx.compose.ui.unit.Dp

/** Space between the items of a list. */
val itemSpacing: Dp get() = spacing8

/** Space between sections. */
val sectionSpacing: Dp get() = spacing20
