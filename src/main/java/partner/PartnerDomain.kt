package partner

/** A partner (brand or shop) with its logo; imageUrl is empty when there is none. */
data class PartnerDomain(
    val id: Int,
    val name: String,
    val imageUrl: String,
)
