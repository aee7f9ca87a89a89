/*
 * Observes notifications for the given user id, returning the repository's result unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveNotificationsUseCase(
    private val userRepository: UserRepository,
) {
    fun observeNotifications(userId: Int) = userRepository.observeNotifications(userId)
}
