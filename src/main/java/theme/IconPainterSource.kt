package theme

/** The icons the review product row names (icon.IconPainterSource's). */
object IconPainterSource {
    object IconResource {
        val Search: icon.IconPainterSource get() = icon.IconPainterSource.IconResource.Search
    }

    /** The brand entry's image placeholder. */
    val placeholder: Int get() = PlaceholderImage.resId()
}
