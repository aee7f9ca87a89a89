package ingredient

/** A product's ingredient counts: by EWG level, in total, and the twenty-caution and allergy ones. */
data class ProductSummary(
    val none: Float,
    val low: Float,
    val moderate: Float,
    val high: Float,
    val total: Int,
    val safety20: Int,
    val safetyAR: Int,
)
