package scrap

/** A scrapped ValraZo+ content: a grid item that opens the content [contentId]. */
class ScrapContent(val contentId: Int, type: String?, title: String, imageUrl: String?) : ScrapItem(type, title, imageUrl)
