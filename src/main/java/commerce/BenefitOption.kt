package commerce

/** The option line of a first-shopping benefit. */
data class BenefitOption(val title: String, val description: String)
