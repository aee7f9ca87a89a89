package tooltip

/** Where a balloon tooltip stands from its anchor. */
enum class TooltipPosition { Top, Bottom }

/** The balloon's colour tone. */
enum class TooltipStyle { Primary, Secondary }

/** The balloon's text size. */
enum class TooltipSize { S, M }
