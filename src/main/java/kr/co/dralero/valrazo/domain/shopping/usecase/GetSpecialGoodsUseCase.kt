/*
 * Requests benefit goods for the string key "special" at a nullable offset, with fixed arguments 0
 * and 10, then applies applyIoSchedulers.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import repository.CommerceRepository
import rx.applyIoSchedulers

class GetSpecialGoodsUseCase(
    private val commerceRepository: CommerceRepository,
) {
    fun getSpecialGoods(offset: Int?) =
        commerceRepository.getBenefitGoods(
            "special",
            offset,
            0,
            10
        ).applyIoSchedulers()
}
