/*
 * Exposes the repository's home flow unchanged, adding no logic.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import home.HomeRepository

class HomeUseCase(
    private val homeRepository: HomeRepository
) {
    fun getHomeFlow() = homeRepository.getHomeFlow()
}
