package app.status

/** The business info of the home footer (contents/home/license). */
class LicenseDto(
    val companyName: String? = null,
    val businessNumber: String? = null,
)
