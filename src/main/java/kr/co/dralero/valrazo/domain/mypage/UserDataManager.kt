package kr.co.dralero.valrazo.domain.mypage

import app.api.ApiService
import app.user.ProfileInfoDto
import io.reactivex.Single

/** The profile options a member picks from (users/profile-info): skin type, personal colour, concerns, gender... */
class UserDataManager(private val api: ApiService) {

    val profileInfo: Single<List<ProfileInfoDto>>
        get() = api.getProfileInfo().map { it.data.orEmpty() }
}
