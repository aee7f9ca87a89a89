/*
 * Shows the entrance (login) screen in Compose and turns each event that EntranceViewModel emits
 * into a login, sign-up or FAQ action. Social logins go through one SocialLoginLauncher with one
 * shared callback, and results of activities it starts come back through onActivityResult. A
 * SignInManager listener, registered in onCreate, completes a sign-in through
 * SignInSessionViewModel and then forwards any pending deep link. onCreate sets up both observers
 * before setContent, so the screen's first events are handled.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import signin.SignInListener
import signin.SignInManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.home.viewmodel.EntranceViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.EntranceViewModel.HomeUiEvent
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdPartyFailure
import kr.co.dralero.valrazo.presentation.util.SocialLoginLauncher
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.intent.AttachmentIntentFactory
import app.intent.SignInFaqIntentFactory
import app.intent.FormValidator
import app.intent.ShareIntentFactory
import register.RegisterType
import signin.SignInType
import user.User

@AndroidEntryPoint
class EntranceActivity : Hilt_EntranceActivity() {

	/**
	 * These lateinit fields are filled by Hilt; reading one before injection throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject lateinit var signInManager: SignInManager
	@Inject lateinit var createSignInFaqIntent: SignInFaqIntentFactory
	@Inject lateinit var createLoginEmailIntent: FormValidator
	@Inject lateinit var internalLinkManager: DeepLinkRouter
	@Inject lateinit var createNewSignUpIntent: AttachmentIntentFactory

	/**
	 * Lazy, so the launcher is built on first use. The same instance serves login, logout and
	 * onActivityResult, so any state it keeps carries across them.
	 */
	private val socialLoginLauncher by lazy { SocialLoginLauncher(this) }

	private val homeViewModel by viewModels<EntranceViewModel>()
	private val signInViewModel by viewModels<SignInSessionViewModel>()

	/**
	 * A single listener shared by click-started logins and by onRegisterRequired, so both paths
	 * end the same way.
	 */
	private val thirdPartyLoginCallback by lazy {
		object : SocialLoginLauncher.SocialLoginListener {
			override fun onFailure(failure: ThirdPartyFailure) {
				// A failure is reported twice: through SignInManager with the failure code, and as
				// a dialog with the failure message.
				SignInManager.showSignInFailure(this@EntranceActivity, false, code = failure.code)
				DialogBuilder.show(this@EntranceActivity, failure.message)
			}

			/**
			 * The launcher cannot start activities itself; results come back in onActivityResult
			 * and are passed back to it.
			 */
			override fun onIntentRequired(intent: Intent, code: Int) {
				startActivityForResult(intent, code)
			}

			override fun onEmailLogin(registerType: RegisterType, email: String, id: String?) {
				onThirdPartyEmailLogin(email, id, registerType)
			}
		}
	}

	override fun getActionBarToolbar(): Toolbar? = null

	private fun logLoginBegin(registerType: RegisterType) {
		EventTracker.logTypedEvent(this, LogEventType.UI_CLICK, bundleOf(
			"event_name_hint" to "login_begin",
			"ui_name" to registerType.eventLogName
		))
	}

	/**
	 * Collection lasts as long as lifecycleScope. Each HomeUiEvent maps to one handler, and the
	 * provider handlers differ only in their RegisterType.
	 */
	private fun observeUiEvents() {
		lifecycleScope.launch {
			homeViewModel.uiEvents.collect {
				when (it) {
					HomeUiEvent.SignInFaq -> onSignInFaqClick()
					HomeUiEvent.EmailLogin -> onEmailLoginClick()
					HomeUiEvent.GoogleLogin -> onGoogleClick()
					HomeUiEvent.KakaoLogin -> onKakaoClick()
					HomeUiEvent.NaverLogin -> onNaverClick()
					HomeUiEvent.FacebookLogin -> onFacebookClick()
					HomeUiEvent.SignUp -> onSignUpClick()
				}
			}
		}
	}

	private fun observeSignInResult() {
		signInManager.setSignInListener(object : SignInListener {
			override fun onSignInSuccess(user: User) {
				// The activity is the LiveData owner, so no updates arrive after it is destroyed.
				// A null result is ignored, and the pending deep link is sent only after signIn
				// succeeds.
				signInViewModel.signInWithUser(user).observe(this@EntranceActivity) {
					if (it != null) {
						signInManager.signIn(this@EntranceActivity, it, SignInType.SIGN_IN)
						internalLinkManager.sendPendingIntent(this@EntranceActivity)
					}
				}
			}

			// A provider that needs registration restarts the social login for that same type with
			// the shared callback.
			override fun onRegisterRequired(registerType: RegisterType) {
				socialLoginLauncher.login(registerType, this@EntranceActivity, thirdPartyLoginCallback)
			}
		})
	}

	private fun onThirdPartyEmailLogin(email: String, thirdPartyUserId: String?, registerType: RegisterType) {
		val progress = LoadingSpinnerDialog.create(this)
		// The spinner is dismissed on the first emission even if it is null. On a result, the
		// lambda given to handleSignInResult logs out of that provider.
		signInViewModel.signIn(email, thirdPartyUserId, null, registerType).observe(this) {
			progress.dismiss()
			if (it != null) {
				signInManager.handleSignInResult(this, it) {
					socialLoginLauncher.logout(registerType)
				}
			}
		}
	}

	/**
	 * Every provider click first logs login_begin with the type's eventLogName, then starts the
	 * social flow.
	 */
	private fun onGoogleClick() {
		val registerType = RegisterType.GOOGLE
		logLoginBegin(registerType)
		launchSocialLogin(registerType)
	}

	private fun onKakaoClick() {
		val registerType = RegisterType.KAKAO
		logLoginBegin(registerType)
		launchSocialLogin(registerType)
	}

	private fun onNaverClick() {
		val registerType = RegisterType.NAVER
		logLoginBegin(registerType)
		launchSocialLogin(registerType)
	}

	private fun onFacebookClick() {
		val registerType = RegisterType.FACEBOOK
		logLoginBegin(registerType)
		launchSocialLogin(registerType)
	}

	/**
	 * Email login skips the social launcher and opens the intent built by FormValidator.
	 */
	private fun onEmailLoginClick() {
		logLoginBegin(RegisterType.EMAIL)
		startActivity(createLoginEmailIntent.createIntent(this))
	}

	private fun launchSocialLogin(registerType: RegisterType) {
		socialLoginLauncher.login(registerType, this, thirdPartyLoginCallback)
	}

	private fun onSignUpClick() {
		// Sign-up is always email-based; the two null arguments are passed unchanged to
		// createAttachmentIntent.
		val registerType = RegisterType.EMAIL
		EventTracker.logTypedEvent(
			this,
			LogEventType.UI_CLICK,
			bundleOf(
				"event_name_hint" to "sign_up_begin",
				"ui_name" to registerType.eventLogName,
				"method" to "email"
			)
		)
		startActivity(createNewSignUpIntent.createAttachmentIntent(this, RegisterType.EMAIL, null, null))
	}

	private fun onSignInFaqClick() {
		startActivity(createSignInFaqIntent.newIntent(this))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Forwarding here is what lets the social flow started through onIntentRequired receive
		// its result.
		socialLoginLauncher.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		// Logged before super, which may close the screen.
		EventTracker.logTypedEvent(this, LogEventType.SCREEN_BACK, bundleOf("ui_name" to "back_btn"))
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Screen name and extras are set before the observers and content, using screenItemId from
		// the view model.
		setScreenName("entrance")
		setExtras(bundleOf("screen_item_id" to homeViewModel.screenItemId))
		observeUiEvents()
		observeSignInResult()
		setContent {
			Surface(modifier = Modifier.fillMaxSize()) {
				EntranceScreen(
					viewModel = homeViewModel,
					signInViewModel = signInViewModel
				)
			}
		}
	}

	class EntranceIntentFactory : ShareIntentFactory {
		override fun createIntent(context: Context) = Intent(context, EntranceActivity::class.java).apply {
			// NEW_TASK with CLEAR_TASK clears the existing task, so this screen becomes its root
			// and back cannot return to earlier screens.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
		}

	}

}
