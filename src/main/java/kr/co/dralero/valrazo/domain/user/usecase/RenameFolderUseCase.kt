/*
 * Renames a folder through the repository, which takes the id before the name.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class RenameFolderUseCase(
    private val userRepository: UserRepository,
) {
    fun renameFolder(folderName: String, folderId: Int) = userRepository.renameFolder(folderId, folderName)
}
