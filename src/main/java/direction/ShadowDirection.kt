package direction

/** The edge of a component a shadow falls from. */
enum class ShadowDirection { TOP, BOTTOM }
