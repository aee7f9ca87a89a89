package elevation

/** Drop shadows of the design system (the same as shadow.ShadowType). */
typealias ShadowType = shadow.ShadowType
