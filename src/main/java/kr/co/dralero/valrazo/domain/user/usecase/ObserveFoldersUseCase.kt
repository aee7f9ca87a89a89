/*
 * Observes folders for one category id, straight from the repository.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveFoldersUseCase(
    private val userRepository: UserRepository,
) {
    fun observeFolders(categoryId: Int) = userRepository.observeFolders(categoryId)
}
