/*
 * Holds the badge dimensions in dp. It turns a BadgeSize into a height or diameter, and a shape
 * and size together into horizontal padding, both of which HDSBadge applies to its Box. equals,
 * hashCode and toString cover all seven properties, and the hash is folded with 31 in the same way
 * as in HDSBadgeColors.
 */
package kr.co.valrazo.designsystem.component.badge

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import badgestyle.BadgeShape
import badgestyle.BadgeSize

internal class HDSBadgeSizes(
    val xs: Dp = 4.dp,
    val s: Dp = 16.dp,
    val m: Dp = 20.dp,
    val l: Dp = 24.dp,

    val paddingNone: Dp = 0.dp,
    val paddingSmall: Dp = 4.dp,
    val paddingLarge: Dp = 8.dp,
) {
    /**
     * With the defaults, XS is 4dp, S is 16dp, M is 20dp and L is 24dp. HDSBadge uses this value
     * as the diameter for DOT and CIRCLE and as the height for CAPSULE and RECTANGLE.
     */
    fun getSize(size: BadgeSize): Dp {
        return when (size) {
            BadgeSize.XS -> xs
            BadgeSize.S -> s
            BadgeSize.M -> m
            BadgeSize.L -> l
        }
    }

    /**
     * The value applies to each side. Dots and circles get none, so their fixed diameter is left
     * as it is. A capsule gets 4dp at XS or S and 8dp at M or L, so an L capsule is 24dp high with
     * 8dp on each side. A rectangle always gets 4dp. The capsule XS case returns 4dp here, but
     * HDSBadge rejects XS capsules before it ever asks for padding.
     */
    fun getPadding(type: BadgeShape, size: BadgeSize): Dp {
        return when (type) {
            BadgeShape.DOT -> paddingNone
            BadgeShape.CIRCLE -> paddingNone
            BadgeShape.CAPSULE -> when (size) {
                BadgeSize.XS, BadgeSize.S -> paddingSmall
                BadgeSize.M, BadgeSize.L -> paddingLarge
            }
            BadgeShape.RECTANGLE -> paddingSmall
        }
    }

    /**
     * Compares all seven Dp values in declaration order and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HDSBadgeSizes) return false
        if (xs != other.xs) return false
        if (s != other.s) return false
        if (m != other.m) return false
        if (l != other.l) return false
        if (paddingNone != other.paddingNone) return false
        if (paddingSmall != other.paddingSmall) return false
        if (paddingLarge != other.paddingLarge) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + xs.hashCode()
        result = 31 * result + s.hashCode()
        result = 31 * result + m.hashCode()
        result = 31 * result + l.hashCode()
        result = 31 * result + paddingNone.hashCode()
        result = 31 * result + paddingSmall.hashCode()
        result = 31 * result + paddingLarge.hashCode()
        return result
    }

    override fun toString(): String {
        return "HDSBadgeSizes(" +
            "xs=$xs, " +
            "s=$s, " +
            "m=$m, " +
            "l=$l, " +
            "paddingNone=$paddingNone, " +
            "paddingSmall=$paddingSmall, " +
            "paddingLarge=$paddingLarge" +
            ")"
    }
}
