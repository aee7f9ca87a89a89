package push

/**
 * The kinds of push messages a member can turn on or off. [value] is the type's name on the server;
 * the member's choice is stored under the flag `is_<value>_agreed` (see [flag]).
 */
enum class PushType(val value: String) {
    PRODUCT_REQUEST("product_request"),
    COMMENT("comment"),
    VALRAZO_PLUS("valrazo_plus"),
    VALRAZO_EVENT("event"),
    WEATHER_CHECK("weather_check"),
    REVIEW("review"),
    PRODUCT_RECOMMENDATION("product_recommendation"),
    GOODS_QNA_RESPONSE("goods_qna_response"),
    GOODS_REVIEW("goods_review"),
    SHOPPING("marketing"),
    ATTENDANCE("attendance");

    /** The key of users/me/push/subscriptions that holds this type's choice. */
    val flag: String get() = "is_${value}_agreed"
}
