/*
 * Holds company contact and licensing details; only shopEmail may be absent.
 */
package benefit

data class CompanyEntity(
    val ceo: String,
    val address: String,
    val phoneNumber: String,
    val helpHour: String,
    val businessLicense: String,
    val email: String,
    val shopEmail: String?,
    val mailSellingLicense: String,
)
