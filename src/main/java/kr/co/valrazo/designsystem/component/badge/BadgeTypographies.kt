/*
 * Maps a badge's shape and size to a text style. Six fields each hold one style: five default to
 * UserDataManager calls and the circle style is built inline. typographyFor then picks a field by
 * matching the shape and size pair.
 */
package kr.co.valrazo.designsystem.component.badge

import badgestyle.BadgeShape
import badgestyle.BadgeSize
import typography.FontWeight
import typography.ProviderFactory
import app.typography.UserDataManager

/**
 * Any style can be overridden through the constructor, and copy() can swap one while keeping the
 * others. capsuleS and capsuleM both default to smallBadgeText().
 */
internal data class BadgeTypographies(
    val capsuleS: ProviderFactory = UserDataManager.smallBadgeText(),
    val capsuleM: ProviderFactory = UserDataManager.smallBadgeText(),
    val capsuleL: ProviderFactory = UserDataManager.largeBadgeText(),
    val rectangleS: ProviderFactory = UserDataManager.smallRectangleBadgeText(),
    val rectangleM: ProviderFactory = UserDataManager.mediumRectangleBadgeText(),
    val circleS: ProviderFactory = ProviderFactory(
        fontSize = 8,
        fontWeight = FontWeight.BOLD,
        lineHeight = 9,
        letterSpacing = 0.0f,
    ),
) {
    // Returns null for shape/size combinations that have no typography.
    fun typographyFor(type: BadgeShape, size: BadgeSize): ProviderFactory? {
        // Only six pairs resolve: capsule S, M and L, rectangle S and M, and circle S; for
        // example, RECTANGLE with L or CIRCLE with M falls through to else.
        return when {
            type == BadgeShape.CAPSULE && size == BadgeSize.S -> capsuleS
            type == BadgeShape.CAPSULE && size == BadgeSize.M -> capsuleM
            type == BadgeShape.CAPSULE && size == BadgeSize.L -> capsuleL
            type == BadgeShape.RECTANGLE && size == BadgeSize.S -> rectangleS
            type == BadgeShape.RECTANGLE && size == BadgeSize.M -> rectangleM
            type == BadgeShape.CIRCLE && size == BadgeSize.S -> circleS
            else -> null
        }
    }

    /**
     * Prints a fixed name prefix, then all six fields in declaration order.
     */
    override fun toString(): String =
        "HDSBadgeTypographies(capsuleS=$capsuleS, capsuleM=$capsuleM, capsuleL=$capsuleL, rectangleS=$rectangleS" +
            ", rectangleM=$rectangleM, circleS=$circleS)"
}
