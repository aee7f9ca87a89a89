package benefit

/** A sort key of the goods lists, as the server's sort parameter spells it. */
enum class GoodsSortType(val value: String) {
    GOODS_TYPE("goods_type"),
    SALE_GOODS_INDEX_DESC("sale_goods_index_desc"),
    SALE_GOODS_INDEX("sale_goods_index"),
    BAP_DESC("bap_desc"),
    ORDER_IN_WEEK_DESC("order_in_week_desc"),
}
