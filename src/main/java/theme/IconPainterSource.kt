package theme

/** The icons the review product row names (icon.IconPainterSource's). */
object IconPainterSource {
    object IconResource {
        val Search: icon.IconPainterSource get() = icon.IconPainterSource.IconResource.Search
    }
}
