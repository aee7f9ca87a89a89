/*
 * Fetches one value from the injected ApiProvider, applies the applySchedulers extension to it,
 * and converts the result into a BusinessInformationEntity through the entity companion's
 * fromBusinessInfo extension.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import io.reactivex.Single
import rx.applySchedulers
import app.service.ApiProvider

class GetBusinessInformationUseCase(
    private val businessInformationRepository: ApiProvider,
) {
    fun getBusinessInformation(): Single<BusinessInformationEntity> {
        return businessInformationRepository.getApi()
            .applySchedulers()
            .map { with(BusinessInformationEntity) { it.fromBusinessInfo() } }
    }
}
