package hg

/** The daily-user form a user submits, by its id. */
class SimilarColorProductAdapter(val id: Int)
