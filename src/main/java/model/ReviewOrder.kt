package model

/** An order of a product's reviews or review photos; [value] is the server's "order". */
enum class ReviewOrder(val value: String) {
    USEFUL("useful"),
    TIME_LEGACY("recent");

    companion object {
        fun defaultOrder() = USEFUL
    }
}
