package app.status

/** The business info of the home footer (contents/home/license). */
class LicenseDto(
    val companyName: String? = null,
    val businessNumber: String? = null,
    /** The business info of the goods tab (product screen). */
    val companyCeo: String = "",
    val companyAddress: String = "",
    val companyServicecenter: String = "",
    val companyServicecenterTime: String = "",
    val companyBusinesslicense: String = "",
    val companyEmail: String = "",
    val companyShopemail: String? = null,
    val companyMailsellinglicense: String = "",
)
