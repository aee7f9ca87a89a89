/*
 * Copies a BusinessInformationEntity's seller fields into a flat value; empty() gives an instance
 * with all seven fields blank. isEmpty looks only at the CEO, address and business licence and
 * ignores the other four fields. So empty() satisfies it, and info with only an email set also
 * counts as empty.
 */
package business

import kr.co.dralero.valrazo.domain.shopping.usecase.BusinessInformationEntity

/** The seller's business information as the goods tab shows it. */
data class BusinessInfo(
    val ceo: String,
    val address: String,
    val serviceCenter: String,
    val serviceCenterTime: String,
    val businessLicense: String,
    val email: String,
    val mailOrderLicense: String,
) {
    fun isEmpty() = ceo.isBlank() && address.isBlank() && businessLicense.isBlank()

    companion object {
        fun from(entity: BusinessInformationEntity) = BusinessInfo(
            ceo = entity.companyCeo,
            address = entity.companyAddress,
            serviceCenter = entity.companyServicecenter,
            serviceCenterTime = entity.companyServicecenterTime,
            businessLicense = entity.companyBusinesslicense,
            email = entity.companyEmail,
            mailOrderLicense = entity.companyMailsellinglicense,
        )

        fun empty() = BusinessInfo("", "", "", "", "", "", "")
    }
}
