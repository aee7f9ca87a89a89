package signup

import com.google.gson.annotations.SerializedName
import register.RegisterType

/** The data of a refused sign-in or sign-up: the field errors, or the type the account is registered with. */
class SignInErrorData(
    @SerializedName("errors") val errors: List<FieldError>? = null,
    @SerializedName("register_type") val registerType: RegisterType? = null,
) {
    class FieldError(@SerializedName("message") val message: String? = null)
}
