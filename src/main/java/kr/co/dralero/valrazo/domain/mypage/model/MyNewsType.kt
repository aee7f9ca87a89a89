package kr.co.dralero.valrazo.domain.mypage.model

/** The kinds of my-news rows (the server's "type"); each opens its own screen. */
enum class MyNewsType {
    NOTICE,
    FOLLOWEE_REVIEW,
    REVIEW_COMMENT,
    REVIEW_REPLY,
    HWAHAEPLUS_REPLY,
    VALRAZO_EVENT_REPLY,
    PRODUCT_REQUEST,
    REVIEW_BLIND,
    GOODS_QNA_RESPONSE,
    GOODS_REVIEW,
    GOODS_REVIEW_VALID,
    COUPON,
    UNKNOWN;

    companion object {
        fun of(name: String?): MyNewsType = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
