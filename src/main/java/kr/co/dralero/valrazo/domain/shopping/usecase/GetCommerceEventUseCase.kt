/*
 * Passes a banner position straight to the commerce event repository and returns whatever
 * fetchCommerceEvent yields, unmapped.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import benefit.BannerPosition
import repository.CommerceEventRepository

class GetCommerceEventUseCase(
    private val commerceEventRepository: CommerceEventRepository
) {
    fun getCommerceEvent(path: BannerPosition) = commerceEventRepository.fetchCommerceEvent(path)
}
