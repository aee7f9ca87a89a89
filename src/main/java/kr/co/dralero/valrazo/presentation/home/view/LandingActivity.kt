package kr.co.dralero.valrazo.presentation.home.view

import android.os.Bundle
import androidx.activity.viewModels
import app.intent.ShareIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import signin.SignInManager

/**
 * The app-link landing: hands the link to [DeepLinkHandler] as the launcher does; when no screen
 * was opened, the sign-in state decides (the main screen for a signed-in user, the entrance else).
 */
class LandingActivity : Hilt_LandingActivity() {

    @Inject lateinit var shareIntentFactory: ShareIntentFactory
    @Inject lateinit var deepLinkRouter: DeepLinkRouter
    @Inject lateinit var deepLinkHandler: DeepLinkHandler
    @Inject lateinit var signInManager: SignInManager

    private val signInViewModel by viewModels<SignInSessionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeFromStart(TAG, deepLinkHandler, signInManager, signInViewModel)
    }

    companion object {
        private const val TAG = "LandingActivity"
    }
}
