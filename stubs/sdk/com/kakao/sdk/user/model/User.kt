// Stand-in for com.kakao.sdk.user.model (Kakao SDK v2, not served): the user, account and profile of `me`.
package com.kakao.sdk.user.model

data class User(val id: Long? = null, val kakaoAccount: Account? = null)

data class Account(val email: String? = null, val profile: Profile? = null)

data class Profile(val nickname: String? = null)
