/*
 * Holds the shop's business details and builds them from a LicenseDto through a companion
 * extension, so callers need the companion in scope to call fromBusinessInfo.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import app.status.LicenseDto

data class BusinessInformationEntity(
    val companyCeo: String,
    val companyAddress: String,
    val companyServicecenter: String,
    val companyServicecenterTime: String,
    val companyBusinesslicense: String,
    val companyEmail: String,
    val companyShopemail: String,
    val companyMailsellinglicense: String
) {

    companion object {
        fun LicenseDto.fromBusinessInfo(): BusinessInformationEntity = with(this) {
            // Arguments go by position, so their order must match the constructor; a null shop
            // email becomes an empty string.
            BusinessInformationEntity(
                companyCeo,
                companyAddress,
                companyServicecenter,
                companyServicecenterTime,
                companyBusinesslicense,
                companyEmail,
                companyShopemail ?: "",
                companyMailsellinglicense
            )
        }
    }
}
