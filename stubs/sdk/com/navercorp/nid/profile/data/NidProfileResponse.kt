// Stand-in for com.navercorp.nid.profile (Naver login SDK, not served): the profile API's answer and callback.
package com.navercorp.nid.profile.data

data class NidProfileResponse(val resultCode: String?, val message: String?, val profile: NidProfile?)

data class NidProfile(val email: String? = null, val name: String? = null, val nickname: String? = null)
