/*
 * Maps each BadgeColor to a container color and a text color, all taken by default from
 * ColorPalette. The twenty constructor properties form ten container/text pairs, one for each
 * BadgeColor entry. getContainerColor and getTextColor each return one half of a pair, and equals,
 * hashCode and toString cover all twenty properties, so two instances compare by value. The
 * companion holds two shared instances, and forType picks between them by badge shape; this is how
 * HDSBadge gets its colors.
 */
package kr.co.valrazo.designsystem.component.badge

import androidx.compose.ui.graphics.Color
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import app.color.ColorPalette

/**
 * Each deep variant puts ColorPalette.onDeep() text on a saturated container. Each light variant
 * uses the matching deep color as its text on a light container, except light yellow, which uses
 * lightYellowText().
 */
internal class HDSBadgeColors(
    val deepRedContainerColor: Color = ColorPalette.deepRed(),
    val deepRedTextColor: Color = ColorPalette.onDeep(),
    val lightRedContainerColor: Color = ColorPalette.lightRed(),
    val lightRedTextColor: Color = ColorPalette.deepRed(),

    val deepGrayContainerColor: Color = ColorPalette.deepGray(),
    val deepGrayTextColor: Color = ColorPalette.onDeep(),
    val lightGrayContainerColor: Color = ColorPalette.lightGray(),
    val lightGrayTextColor: Color = ColorPalette.deepGray(),

    val deepYellowContainerColor: Color = ColorPalette.deepYellow(),
    val deepYellowTextColor: Color = ColorPalette.onDeep(),
    val lightYellowContainerColor: Color = ColorPalette.lightYellow(),
    val lightYellowTextColor: Color = ColorPalette.lightYellowText(),

    val deepPurpleContainerColor: Color = ColorPalette.deepPurple(),
    val deepPurpleTextColor: Color = ColorPalette.onDeep(),
    val lightPurpleContainerColor: Color = ColorPalette.lightPurple(),
    val lightPurpleTextColor: Color = ColorPalette.deepPurple(),

    val deepMintContainerColor: Color = ColorPalette.deepMint(),
    val deepMintTextColor: Color = ColorPalette.onDeep(),
    val lightMintContainerColor: Color = ColorPalette.lightMint(),
    val lightMintTextColor: Color = ColorPalette.deepMint(),
) {
    /**
     * The when has no else branch, so it must list every BadgeColor entry; adding a new entry to
     * BadgeColor stops this from compiling until a container color is chosen for it here.
     */
    fun getContainerColor(color: BadgeColor): Color {
        return when (color) {
            BadgeColor.DEEP_RED -> deepRedContainerColor
            BadgeColor.LIGHT_RED -> lightRedContainerColor
            BadgeColor.DEEP_GRAY -> deepGrayContainerColor
            BadgeColor.LIGHT_GRAY -> lightGrayContainerColor
            BadgeColor.DEEP_YELLOW -> deepYellowContainerColor
            BadgeColor.LIGHT_YELLOW -> lightYellowContainerColor
            BadgeColor.DEEP_PURPLE -> deepPurpleContainerColor
            BadgeColor.LIGHT_PURPLE -> lightPurpleContainerColor
            BadgeColor.DEEP_MINT -> deepMintContainerColor
            BadgeColor.LIGHT_MINT -> lightMintContainerColor
        }
    }

    /**
     * Matches getContainerColor entry for entry, so a badge's text color and container color
     * always come from the same named pair.
     */
    fun getTextColor(color: BadgeColor): Color {
        return when (color) {
            BadgeColor.DEEP_RED -> deepRedTextColor
            BadgeColor.LIGHT_RED -> lightRedTextColor
            BadgeColor.DEEP_GRAY -> deepGrayTextColor
            BadgeColor.LIGHT_GRAY -> lightGrayTextColor
            BadgeColor.DEEP_YELLOW -> deepYellowTextColor
            BadgeColor.LIGHT_YELLOW -> lightYellowTextColor
            BadgeColor.DEEP_PURPLE -> deepPurpleTextColor
            BadgeColor.LIGHT_PURPLE -> lightPurpleTextColor
            BadgeColor.DEEP_MINT -> deepMintTextColor
            BadgeColor.LIGHT_MINT -> lightMintTextColor
        }
    }

    /**
     * Compares all twenty colors in declaration order and returns false at the first mismatch. The
     * identity check at the start skips this field walk when both references point to the same
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HDSBadgeColors) return false
        if (deepRedContainerColor != other.deepRedContainerColor) return false
        if (deepRedTextColor != other.deepRedTextColor) return false
        if (lightRedContainerColor != other.lightRedContainerColor) return false
        if (lightRedTextColor != other.lightRedTextColor) return false
        if (deepGrayContainerColor != other.deepGrayContainerColor) return false
        if (deepGrayTextColor != other.deepGrayTextColor) return false
        if (lightGrayContainerColor != other.lightGrayContainerColor) return false
        if (lightGrayTextColor != other.lightGrayTextColor) return false
        if (deepYellowContainerColor != other.deepYellowContainerColor) return false
        if (deepYellowTextColor != other.deepYellowTextColor) return false
        if (lightYellowContainerColor != other.lightYellowContainerColor) return false
        if (lightYellowTextColor != other.lightYellowTextColor) return false
        if (deepPurpleContainerColor != other.deepPurpleContainerColor) return false
        if (deepPurpleTextColor != other.deepPurpleTextColor) return false
        if (lightPurpleContainerColor != other.lightPurpleContainerColor) return false
        if (lightPurpleTextColor != other.lightPurpleTextColor) return false
        if (deepMintContainerColor != other.deepMintContainerColor) return false
        if (deepMintTextColor != other.deepMintTextColor) return false
        if (lightMintContainerColor != other.lightMintContainerColor) return false
        if (lightMintTextColor != other.lightMintTextColor) return false

        return true
    }

    /**
     * Folds the twenty color hashes in the same order that equals uses, multiplying by 31 at each
     * step, so instances that are equal under equals get the same hash. For example, starting from
     * 0, the first step leaves result equal to deepRedContainerColor.hashCode(), and the second
     * makes it 31 times that plus deepRedTextColor.hashCode(); if the Int overflows, it wraps
     * around.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + deepRedContainerColor.hashCode()
        result = 31 * result + deepRedTextColor.hashCode()
        result = 31 * result + lightRedContainerColor.hashCode()
        result = 31 * result + lightRedTextColor.hashCode()
        result = 31 * result + deepGrayContainerColor.hashCode()
        result = 31 * result + deepGrayTextColor.hashCode()
        result = 31 * result + lightGrayContainerColor.hashCode()
        result = 31 * result + lightGrayTextColor.hashCode()
        result = 31 * result + deepYellowContainerColor.hashCode()
        result = 31 * result + deepYellowTextColor.hashCode()
        result = 31 * result + lightYellowContainerColor.hashCode()
        result = 31 * result + lightYellowTextColor.hashCode()
        result = 31 * result + deepPurpleContainerColor.hashCode()
        result = 31 * result + deepPurpleTextColor.hashCode()
        result = 31 * result + lightPurpleContainerColor.hashCode()
        result = 31 * result + lightPurpleTextColor.hashCode()
        result = 31 * result + deepMintContainerColor.hashCode()
        result = 31 * result + deepMintTextColor.hashCode()
        result = 31 * result + lightMintContainerColor.hashCode()
        result = 31 * result + lightMintTextColor.hashCode()
        return result
    }

    /**
     * Prints every property as name=value, in declaration order.
     */
    override fun toString(): String {
        return "HDSBadgeColors(" +
            "deepRedContainerColor=$deepRedContainerColor, " +
            "deepRedTextColor=$deepRedTextColor, " +
            "lightRedContainerColor=$lightRedContainerColor, " +
            "lightRedTextColor=$lightRedTextColor, " +
            "deepGrayContainerColor=$deepGrayContainerColor, " +
            "deepGrayTextColor=$deepGrayTextColor, " +
            "lightGrayContainerColor=$lightGrayContainerColor, " +
            "lightGrayTextColor=$lightGrayTextColor, " +
            "deepYellowContainerColor=$deepYellowContainerColor, " +
            "deepYellowTextColor=$deepYellowTextColor, " +
            "lightYellowContainerColor=$lightYellowContainerColor, " +
            "lightYellowTextColor=$lightYellowTextColor, " +
            "deepPurpleContainerColor=$deepPurpleContainerColor, " +
            "deepPurpleTextColor=$deepPurpleTextColor, " +
            "lightPurpleContainerColor=$lightPurpleContainerColor, " +
            "lightPurpleTextColor=$lightPurpleTextColor, " +
            "deepMintContainerColor=$deepMintContainerColor, " +
            "deepMintTextColor=$deepMintTextColor, " +
            "lightMintContainerColor=$lightMintContainerColor, " +
            "lightMintTextColor=$lightMintTextColor" +
            ")"
    }

    companion object {
        /**
         * Keeps every ColorPalette default unchanged; forType returns it for RECTANGLE badges.
         */
        val zeroColors = HDSBadgeColors()

        /**
         * Differs from zeroColors only in the deep red and deep mint containers, which use the
         * round badge palette colors. These are the only two colors HDSBadge allows for CAPSULE,
         * and DOT and CIRCLE allow only DEEP_RED.
         */
        val defaultColors = HDSBadgeColors(
            deepRedContainerColor = ColorPalette.roundBadgeRed(),
            deepMintContainerColor = ColorPalette.roundBadgeMint(),
        )

        /**
         * Returns one of the two shared companion instances rather than creating a new one. The
         * when has no else branch, so a new BadgeShape must be given a color set here before the
         * code compiles.
         */
        fun forType(type: BadgeShape): HDSBadgeColors {
            return when (type) {
                BadgeShape.DOT, BadgeShape.CIRCLE, BadgeShape.CAPSULE -> defaultColors
                BadgeShape.RECTANGLE -> zeroColors
            }
        }
    }
}
