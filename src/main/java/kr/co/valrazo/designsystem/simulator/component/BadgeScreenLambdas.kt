/*
 * Supplies fixed cell content for a badge showcase grid: section captions, two columns of capsule
 * badges that each show one color in three sizes, and one extra-small dot badge. Each value is a
 * composable extension on LazyGridItemScope, so it runs only inside a lazy grid item, and the grid
 * decides order and placement. The values share no state and can be reordered or reused
 * independently.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import typography.TypographyTokens
import typography.hdsTextStyle

/**
 * Grid cells of the badge screen. Each value is composable content that captures nothing, so one
 * shared instance serves every call.
 */
internal object BadgeScreenLambdas {
    // Only the top padding of 16 dp applies to the section labels.
    val `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
        Text("Rectangle", Modifier.padding(top = 16.dp), style = hdsTextStyle(TypographyTokens.caption, ColorRoles.textPrimary))
    }

    val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
        Text("Capsule", Modifier.padding(top = 16.dp), style = hdsTextStyle(TypographyTokens.caption, ColorRoles.textPrimary))
    }

    // The column holds the label plus three badges, so there are three gaps of 2 dp.
    val `lambda-3`: @Composable LazyGridItemScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("DEEP_RED", style = hdsTextStyle(TypographyTokens.label, ColorRoles.textPrimary))
            // The order of this list sets the top-to-bottom order of the badges, and each added
            // size adds one row and one more 2 dp gap.
            val sizes = listOf(BadgeSize.S, BadgeSize.M, BadgeSize.L)
            for (size in sizes) {
                // Only the size changes from one pass of the loop to the next; the shape, color
                // and text stay the same.
                HDSBadge(BadgeShape.CAPSULE, size, BadgeColor.DEEP_RED, text = "badge")
            }
        }
    }

    /**
     * This differs from `lambda-3` only in its label and color.
     */
    val `lambda-4`: @Composable LazyGridItemScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("DEEP_MINT", style = hdsTextStyle(TypographyTokens.label, ColorRoles.textPrimary))
            val sizes = listOf(BadgeSize.S, BadgeSize.M, BadgeSize.L)
            for (size in sizes) {
                HDSBadge(BadgeShape.CAPSULE, size, BadgeColor.DEEP_MINT, text = "badge")
            }
        }
    }

    val `lambda-5`: @Composable LazyGridItemScope.() -> Unit = {
        Text("Circle", Modifier.padding(top = 16.dp), style = hdsTextStyle(TypographyTokens.caption, ColorRoles.textPrimary))
    }

    /**
     * This label has no top padding, unlike the Rectangle, Capsule and Circle labels.
     */
    val `lambda-6`: @Composable LazyGridItemScope.() -> Unit = {
        Text("Dot", style = hdsTextStyle(TypographyTokens.caption, ColorRoles.textPrimary))
    }

    /**
     * The dot badge takes no text, and the empty Modifier is passed as the fourth positional
     * argument.
     */
    val `lambda-7`: @Composable LazyGridItemScope.() -> Unit = {
        HDSBadge(BadgeShape.DOT, BadgeSize.XS, BadgeColor.DEEP_RED, Modifier)
    }
}
