package hg

/** The text meta of a product text search (search/products/text/meta). No caller reads a field yet. */
class SearchTextMeta
