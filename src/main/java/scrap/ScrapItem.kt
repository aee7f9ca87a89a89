package scrap

/** One scrapped content as the my-page scrap grid shows it: its kind ("mentor", "friends", else magazine), title and image. */
open class ScrapItem(val type: String?, val title: String, val imageUrl: String?)
