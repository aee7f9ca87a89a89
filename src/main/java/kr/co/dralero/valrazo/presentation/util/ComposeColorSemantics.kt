package kr.co.dralero.valrazo.presentation.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics

/** The tint an icon is drawn in and the colour a text is drawn in, readable from their semantics (tests). */
val IconColorSemanticsKey = SemanticsPropertyKey<Color>("iconColor")
val TextColorSemanticsKey = SemanticsPropertyKey<Color>("textColor")

fun Modifier.iconColor(color: Color): Modifier = semantics { this[IconColorSemanticsKey] = color }

fun Modifier.textColor(color: Color): Modifier = semantics { this[TextColorSemanticsKey] = color }
