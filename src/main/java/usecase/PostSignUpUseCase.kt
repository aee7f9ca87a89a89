/*
 * Maps the form into the request, sending only the first skin type's option name. On the answer it
 * checks data, user and token in turn, starts the session, then builds the user from the server's
 * fields with the form as fallback.
 */
package usecase

import app.api.ApiService
import app.signup.SignUpRequest
import domain.SignupEntity
import io.reactivex.Single
import ng.UserEntity
import signin.SignInManager

/**
 * Sends a completed sign-up (POST auth/signup). The server signs the new member in: its session is
 * started here, and the member comes back as a [UserEntity] (session id = the access token).
 */
class PostSignUpUseCase(
    private val api: ApiService,
    private val signInManager: SignInManager,
) {
    /**
     * Nothing is sent until the Single is subscribed; a null in any of the three checks fails it
     * with an IllegalStateException before a session starts.
     */
    fun execute(entity: SignupEntity): Single<UserEntity> =
        api.signUp(
            SignUpRequest(
                entity.registerType.name, entity.email, entity.password, entity.nickname, entity.gender,
                entity.birthYear, entity.skinTypes.firstOrNull()?.optionName, entity.credential, entity.profileOptionIds,
                entity.marketingAgreed
            )
        ).map { response ->
            val data = checkNotNull(response.data) { "sign-up answered no data" }
            val user = checkNotNull(data.user) { "sign-up answered no user" }
            val token = checkNotNull(data.accessToken) { "sign-up answered no token" }
            signInManager.startSession(token, user)
            // Birth year falls back to the form's, then 0: a server null and a form 1990 give
            // 1990, and both null give 0. The concern lists start empty.
            UserEntity(
                id = user.id,
                sessionId = token,
                profile = UserEntity.Profile(
                    nickName = user.nickname ?: entity.nickname,
                    birthYear = user.birthYear ?: entity.birthYear ?: 0,
                    gender = user.gender ?: entity.gender.orEmpty(),
                    baby = null,
                    profileOptionIds = entity.profileOptionIds,
                    skinTypes = entity.skinTypes,
                    personalColors = emptyList(),
                    skinConcerns = emptyList(),
                    scalpConcerns = emptyList(),
                    healthConcerns = emptyList()
                )
            )
        }
}
