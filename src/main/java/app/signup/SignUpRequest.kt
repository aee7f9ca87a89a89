/*
 * Maps the sign-up form onto the JSON body field for field; only the register type, profile option
 * ids and marketing flag are required, and every other field may be null.
 */
package app.signup

import com.google.gson.annotations.SerializedName

/** Body of POST auth/signup. */
data class SignUpRequest(
    @SerializedName("register_type") val registerType: String,
    @SerializedName("email") val email: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("skin_type") val skinType: String?,
    @SerializedName("third_party_user_id") val thirdPartyUserId: String?,
    @SerializedName("profile_option_ids") val profileOptionIds: List<Int>,
    @SerializedName("marketing_agreed") val marketingAgreed: Boolean,
) {
    companion object {
        /**
         * Passes the form's fields by position in declaration order, so any added or reordered
         * constructor parameter must be matched here or values land in the wrong field.
         */
        fun from(form: account.SignUpForm) = SignUpRequest(
            form.registerType, form.email, form.password, form.nickname, form.gender, form.birthYear,
            form.skinType, form.thirdPartyUserId, form.profileOptionIds, form.marketingAgreed
        )
    }
}
