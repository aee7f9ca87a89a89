/*
 * Returns the first-shopping point count synchronously from the repository, with no threading or
 * transformation here.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import repository.FirstShoppingPointRepository

class GetFirstShoppingPointUseCase(
    private val firstShoppingPointRepository: FirstShoppingPointRepository
) {

    fun getFirstShoppingPoint(): Int {
        return firstShoppingPointRepository.getPoint()
    }
}
