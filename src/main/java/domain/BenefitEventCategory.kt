package domain

/** A category of the benefit events. */
data class BenefitEventCategory(
    val id: Int,
    val name: String,
)
