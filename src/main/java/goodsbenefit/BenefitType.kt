package goodsbenefit

/** A goods' benefit by its server code, with the text its badge shows. */
enum class BenefitType(val code: String, val displayText: String) {
    FREE_DELIVERY("FREE_DELIVERY", "무료배송"),
    ONE_PLUS_ONE("ONE_PLUS_ONE", "1+1"),
    COUPON("COUPON", "쿠폰"),
    GIFT("GIFT", "증정"),
    ONLY_VALRAZO("ONLY_VALRAZO", "단독"),
    ;

    companion object {
        /** The benefits that goods rows show as badges. */
        fun displayableTypes(): List<BenefitType> = listOf(FREE_DELIVERY, ONE_PLUS_ONE, COUPON, GIFT)
    }
}

/** The known benefits among [codes], in their order; unknown codes are skipped. */
fun toBenefitTypes(codes: List<String>): List<BenefitType> = codes.mapNotNull { code -> BenefitType.entries.firstOrNull { it.code == code } }
