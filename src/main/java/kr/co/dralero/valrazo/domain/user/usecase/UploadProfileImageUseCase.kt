/*
 * Bridges a coroutine call to RxJava: a flow that emits one value is converted to a Flowable and
 * reduced to a Single, so nothing runs until that Single is subscribed.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asFlowable
import kr.co.dralero.valrazo.domain.pre_signed_url.PreSignedUrlType
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase
import user.UserRepository

class UploadProfileImageUseCase(
    private val userRepository: UserRepository,
    private val uploadImageWithPresignedUrl: UploadImageWithPresignedUrlUseCase,
) {

    // Uploads the image first, then registers the returned key as the profile image
    fun uploadProfileImage(uri: String) = flow {
        // Because there is one emission, firstOrError yields the update's result; an exception
        // from getSignedUrl makes the Single fail instead.
        emit(uploadImageWithPresignedUrl.getSignedUrl(uri = uri, type = PreSignedUrlType.USER_PROFILE_PHOTO))
    }.asFlowable()
        .flatMapSingle { userRepository.updateProfileImage(it) }
        .firstOrError()

}
