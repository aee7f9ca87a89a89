package start

import app.api.ApiService
import app.auth.SignInRequest
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.application.ValraZo
import org.robolectric.RuntimeEnvironment
import register.RegisterType

/** Signs a user of the stand-in's data in through the app's own API and sign-in manager, as the e-mail sign-in does. */
object SignIn {
    fun component(): ActivityInjectors =
        (RuntimeEnvironment.getApplication() as ValraZo).generatedComponent() as ActivityInjectors

    fun asUser(email: String, password: String) {
        val response = component().api(ApiService::class.java)
            .signIn(SignInRequest(email, password, RegisterType.EMAIL.name, null)).blockingGet().data
        component().signInManager().startSession(response.accessToken!!, response.user!!)
    }
}
