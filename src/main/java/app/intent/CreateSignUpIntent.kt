package app.intent

import android.content.Context
import android.content.Intent
import register.RegisterType

/** Opens the sign-up for a register type; a provider's sign-up carries its e-mail and user id. */
interface CreateSignUpIntent {
    fun create(context: Context, registerType: RegisterType, email: String?, thirdPartyUserId: String?): Intent
}
