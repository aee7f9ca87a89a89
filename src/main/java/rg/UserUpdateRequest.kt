package rg

import app.mypage.UserInfo
import usermodel.RegisterUserRequest

/** The member's profile to keep after a change: what the server answered, over what was loaded before. */
object UserUpdateRequest {

    fun from(before: UserInfo, after: UserInfo) = RegisterUserRequest(
        after.nickname ?: before.nickname,
        after.gender ?: before.gender,
        after.birthYear ?: before.birthYear,
        after.skinType ?: before.skinType,
    )
}
