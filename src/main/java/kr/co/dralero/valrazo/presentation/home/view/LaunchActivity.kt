package kr.co.dralero.valrazo.presentation.home.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.intent.UriBundleIntentFactory
import compare.CompareProductRepository
import firstrun.FirstRunChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import signin.SignInManager
import tracking.AppStatusCallbacks

/**
 * The launcher. Checks the deep-link sources through [DeepLinkHandler]; when none moved on to a
 * screen, the sign-in state decides: the signed-in user goes on to the main screen, anyone else to
 * the entrance.
 */
class LaunchActivity : HomeHiltActivity() {

    @Inject lateinit var appStatusCallbacks: AppStatusCallbacks
    @Inject lateinit var applicationUtil: ApplicationUtil
    @Inject lateinit var compareProductRepository: CompareProductRepository
    @Inject lateinit var uriBundleIntentFactory: UriBundleIntentFactory
    @Inject lateinit var ioDispatcher: CoroutineDispatcher
    @Inject lateinit var firstRunChecker: FirstRunChecker
    @Inject lateinit var deepLinkHandler: DeepLinkHandler
    @Inject lateinit var defaultDispatcher: CoroutineDispatcher
    @Inject lateinit var brazeEventTracker: BrazeEventTracker
    @Inject lateinit var signInManager: SignInManager
    @Inject lateinit var userDataManager: UserDataManager

    private val signInViewModel by viewModels<SignInSessionViewModel>()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeFromStart(TAG, deepLinkHandler, signInManager, signInViewModel)
    }

    companion object {
        private const val TAG = "LaunchActivity"
    }
}

/** Hands the start intent to [deepLinkHandler]; when no screen was opened, the sign-in state decides. Then finishes. */
internal fun AppCompatActivity.routeFromStart(tag: String, deepLinkHandler: DeepLinkHandler, signInManager: SignInManager,
                                              signInViewModel: SignInSessionViewModel) {
    lifecycleScope.launch {
        val moved = deepLinkHandler.checkDeeplink(tag, this@routeFromStart, intent, signInManager.user)
        if (!moved) {
            deepLinkHandler.checkSignInState(this@routeFromStart, signInViewModel)
        }
        finish()
    }
}
