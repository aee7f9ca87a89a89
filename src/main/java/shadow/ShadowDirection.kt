package shadow

/** The side a screen's edge shadow falls on, as the review write screen names it. */
typealias ShadowDirection = direction.ShadowDirection
