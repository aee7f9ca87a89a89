package goods

/** A badge of a goods, as the server names it (primal_badges / secondary_badges). */
enum class GoodsOption(val displayText: String) {
    EXCLUSIVE("단독"),
    SPECIAL_PRICE("특가"),
    COUPON("쿠폰"),
    FREE_DELIVERY("무료배송"),
    FIRST_PURCHASE("첫구매100원"),
    LOWEST_PRICE("최저가"),
    LIMITIED_PRICE("한정가");

    companion object {
        /** The badges of [texts] the app knows; unknown ones are left out. */
        fun from(texts: List<String>?): List<GoodsOption> =
            texts.orEmpty().mapNotNull { text -> entries.firstOrNull { it.displayText == text } }
    }
}
