/*
 * Passes a point amount straight to the repository's grant call and returns its result.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import repository.FirstShoppingPointRepository

class FirstShoppingPointUseCase(
    private val firstShoppingPointRepository: FirstShoppingPointRepository
) {
    fun grantPoint(point: Int) = firstShoppingPointRepository.grantPoint(point)
}
