package category

/** The goods lists' special category codes: every category, valrazo-only goods and limited-price goods. */
object CategoryCode {

    /** True for the special codes only; a plain category code is false. */
    fun isValid(code: String?): Boolean = CategoryCodeType.fromCode(code) != null

    enum class CategoryCodeType(val code: String) {
        ALL_CATEGORY_CODE("ALL"),
        ONLY_HWAHAE_CATEGORY_CODE("ONLY_VALRAZO"),
        LIMITED_PRICE_CATEGORY_CODE("LIMITED_PRICE");

        companion object {
            fun fromCode(code: String?): CategoryCodeType? = values().firstOrNull { it.code == code }
        }
    }
}
