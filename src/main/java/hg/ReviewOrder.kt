package hg

/** An order of the review search; [key] is the server's "order". */
data class ReviewOrder(val key: String, val label: String)
