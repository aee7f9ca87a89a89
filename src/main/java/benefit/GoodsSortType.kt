package benefit

/** A sort key of the goods lists, as the server's sort parameter spells it. */
enum class GoodsSortType(val value: String) {
    GOODS_TYPE("goods_type"),
    SALE_GOODS_INDEX_DESC("sale_goods_index_desc"),
}
