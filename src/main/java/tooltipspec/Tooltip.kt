package tooltipspec

/**
 * Where a tooltip stands next to its anchor: the first word is the side (Top = above the anchor,
 * Left = to its left ...), the second where the tip sits along that side.
 */
enum class TooltipDirection {
    TopLeft, Top, TopRight,
    BottomLeft, Bottom, BottomRight,
    LeftTop, Left, LeftBottom,
    RightTop, Right, RightBottom,
}

/** Primary: dark bubble, light text. Secondary: light bubble, dark text. */
enum class TooltipPriority { Primary, Secondary }

/** Text size of the tooltip. */
enum class TooltipSize { S, M }
