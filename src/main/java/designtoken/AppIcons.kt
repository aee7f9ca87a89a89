package designtoken

import icon.IconPainterSource

/** The design system's icons by line style, as the brand's category filter names them. */
object AppIcons {
    object Line {
        val Close: IconPainterSource = IconPainterSource.IconResource.Close
    }
}

/** The type scale's steps by the names the brand's category filter uses. */
object TypeScale {
    val body1: typography.TypographyToken = typography.TypographyTokens.body
}
