package section

/** A row of the goods' additional info: its title, a first line with its detail, and a second line with its detail. */
data class ProductSectionItem(
    val title: String,
    val content1: String,
    val detail1: String? = null,
    val content2: String,
    val detail2: String? = null,
)
