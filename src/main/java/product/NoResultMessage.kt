package product

/** What the product search shows when nothing matched: a title after the term and a description under it. */
data class NoResultMessage(val title: String, val description: String)
