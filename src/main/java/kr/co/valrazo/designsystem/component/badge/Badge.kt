package kr.co.valrazo.designsystem.component.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize

/** An [HDSBadge] showing [title]. */
@Composable
fun Badge(type: BadgeShape, size: BadgeSize, color: BadgeColor, title: String, modifier: Modifier = Modifier) =
    HDSBadge(type, size, color, modifier, title)
