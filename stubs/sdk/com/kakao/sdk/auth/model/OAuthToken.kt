// Stand-in for com.kakao.sdk.auth.model.OAuthToken (Kakao SDK v2, not served).
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String)
