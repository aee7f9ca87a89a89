package goods

/** Whether goods can be bought. */
enum class GoodsSaleStatus {
    SELLING,
    STOP_SELLING,
    SOLD_OUT,
    END_OF_SALE,
}
