package badgestyle

/** Shapes of HDSBadge; each accepts only some sizes and colours. */
enum class BadgeShape { DOT, CIRCLE, CAPSULE, RECTANGLE }

enum class BadgeSize { XS, S, M, L }

enum class BadgeColor {
    DEEP_RED,
    LIGHT_RED,
    DEEP_GRAY,
    LIGHT_GRAY,
    DEEP_YELLOW,
    LIGHT_YELLOW,
    DEEP_PURPLE,
    LIGHT_PURPLE,
    DEEP_MINT,
    LIGHT_MINT,
}

/** The shopping shelves' name for [BadgeShape]. */
typealias BadgeType = BadgeShape
