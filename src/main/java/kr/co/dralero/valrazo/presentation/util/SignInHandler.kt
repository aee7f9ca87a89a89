/*
 * Turns sign-in API results into navigation, dialogs or toasts, registers a signed-in user with
 * analytics and attribution SDKs, and tears that state down again on logout and withdrawal.
 * handleSignInResult dispatches on status. Its success path saves the email and register type,
 * then either syncs the session and opens the old-user modify screen or hands the email to the
 * attached view. completeSignUp and initUser both end in logSignInEvents, which sets user ids and
 * logs one event set per SignInType. Logout and withdrawal both run clearAnalytics, and withdrawal
 * also wipes shared preferences while carrying over the app id and saved version.
 */
package kr.co.dralero.valrazo.presentation.util

import account.User
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import apiresult.ApiResult
import apiresult.onFailure
import apiresult.onSuccess
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import compare.CompareProductRepository
import config.ConfigurationProvider
import config.DeviceIdHelper
import app.intent.AttachmentIntentFactory
import app.intent.FormValidator
import app.intent.ShareIntentFactory
import app.intent.SignInIntentFactory
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.SessionTracker
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdPartyHelper
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import logging.AppLogger
import notice.NoticePopupState
import pigment.PigmentReviewRepository
import register.RegisterType
import signin.SignInManager
import signin.SignInView
import signinmodel.SignInResult
import signinmodel.SignInStatus
import signinmodel.SignInType

class SignInHandler(
	private val userRepository: UserRepositoryImpl,
	private val reviewRepository: ReviewRepository,
	private val userDataManager: UserDataManager,
	private val compareProductRepository: CompareProductRepository,
	private val pigmentReviewRepository: PigmentReviewRepository,
	private val createNewSignUpIntent: AttachmentIntentFactory,
	private val braze: BrazeEventTracker,
	private val createLoginEmailIntent: FormValidator,
	private val sharedPreferences: SharedPreferences,
	private val noticePopupState: NoticePopupState,
	private val createOldUserModifyIntent: SignInIntentFactory,
	private val applicationUtil: ApplicationUtil,
	private val createEntranceIntent: ShareIntentFactory,
	private val configurationProvider: ConfigurationProvider
) : SignInManager {

	/**
	 * Braze is told about the sign-out before local state is cleared. The entrance screen opens
	 * only when navigateToEntrance is true, so callers passing false must handle navigation
	 * themselves.
	 */
	override fun logout(context: Context, navigateToEntrance: Boolean) {
		AppLogger.log("AN-6096 : logout()")

		braze.trackSignOut(context)
		clearAnalytics(context)

		if (navigateToEntrance) {
			context.startActivity(createEntranceIntent.createIntent(context))
		}
	}

	/**
	 * Stores nothing itself; it only logs and hands the user to logSignInEvents.
	 */
	override fun initUser(context: Context, user: User, signInType: SignInType) {
		AppLogger.run {
			log("AN-6096 : userInitTask()")
			tag("User").log("User: $signInType")
		}
		logSignInEvents(context, user, signInType)
	}

	override fun completeSignUp(
		activity: Activity,
		user: User,
		email: String,
		registerType: RegisterType,
		onFinish: () -> Unit
	) {
		// The activity result is set before onFinish runs, so it is already in place if onFinish
		// finishes the activity.
		activity.setResult(Activity.RESULT_OK)
		saveEmailForType(registerType, email)
		saveRegisterType(registerType)
		initUser(activity, user, SignInType.SIGN_UP)
		onFinish()
	}

	override fun handleSignInResult(
		context: Context,
		result: ApiResult<SignInResult>?,
		onFailure: () -> Unit
	) {
		AppLogger.log("AN-6096 : handleSignInResult()")

		// A null result runs neither branch, and onFailure is not called.
		result?.onSuccess { signInResult ->
			val isSuccess = checkNotNull(signInResult).status == SignInStatus.SUCCESS

			// The outcome is logged before any dispatch, for every status.
			SignInManager.logResult(context, isSuccess, signInResult.status, signInResult.payload.registerType)

			// Only DIFFERENT_REGISTER_TYPE and OTHERS call onFailure; SUCCESS and NEEDS_SIGN_UP
			// navigate instead, and any other status is ignored.
			when (signInResult.status) {
				SignInStatus.SUCCESS -> {
					handleSignInSuccessResult(context, signInResult, signInResult.payload)
				}

				SignInStatus.NEEDS_SIGN_UP -> {
					handleNeedsSignUpIntent(context, signInResult.payload, signInResult.email)
				}

				SignInStatus.DIFFERENT_REGISTER_TYPE -> {
					// Both email and registerType must be present for this status, or checkNotNull
					// throws IllegalStateException.
					showEmailRegisterDialog(
						context,
						checkNotNull(signInResult.email),
						checkNotNull(signInResult.registerType)
					)
					onFailure()
				}

				SignInStatus.OTHERS -> {
					// The toast text is the email field of the result.
					showErrorToast(context, checkNotNull(signInResult.email))
					onFailure()
				}

				else -> {}
			}
		}?.onFailure {
			context.showDefaultErrorMessage()
			onFailure()
		}
	}

	override fun setView(view: SignInView?) {
		this.view = view
	}

	override fun withdrawal(context: Context) {
		AppLogger.log("AN-6096 : withdrawal()")
		clearAnalytics(context)

		val appId = applicationUtil.appId
		val savedVersionCode = applicationUtil.savedVersionCode
		val savedVersionName = applicationUtil.savedVersionName
		// apply clears the in-memory values at once and writes to disk in the background.
		sharedPreferences.edit().also { prefs ->
			prefs.clear()
			prefs.apply()
		}
		// The app id and version values were read before the wipe and are written back here, so
		// they survive withdrawal.
		applicationUtil.run {
			this.appId = appId
			// The app id is read back after it is set. A mismatch is only logged as an error, and
			// withdrawal continues.
			if (appId != this.appId) {
				AppLogger.error(
					Exception("SignInManager: has different application id { old=$appId, new=${this.appId} }")
				)
			}
			this.savedVersionName = savedVersionName
			setSavedVersionCode(savedVersionCode)
		}

		// Unlike logout, withdrawal always navigates to the entrance screen.
		context.startActivity(createEntranceIntent.createIntent(context))
	}

	private fun clearAnalytics(context: Context) {
		ThirdPartyHelper.clearSession(context)
		// Nulls the Firebase user id and the two properties that logSignInEvents sets.
		FirebaseAnalytics.getInstance(context).run {
			setUserId(null)
			setUserProperty("app_id", null)
			setUserProperty("device_id", null)
		}

		userDataManager.run {
			clearAll()
			clearCache()
		}

		compareProductRepository.clear()
		userRepository.run {
			clearUserCache()
			clearUserLocal()
		}
		pigmentReviewRepository.run {
			clear()
			reset()
		}
		// The notice popup state is reset both in memory and in the user repository.
		noticePopupState.updatePopupState(false)
		userRepository.clearNoticePopup()
	}

	private fun logSignInEvents(
		context: Context,
		user: User,
		signInType: SignInType
	) {
		user.run {
			val userId = id
			val userBirth = birthYear
			val gender = gender
			// The same user id goes to ThirdPartyHelper, Braze and Firebase.
			ThirdPartyHelper.setUserId(userId, context)
			braze.identifyUser(context, userId)

			FirebaseAnalytics.getInstance(context).run {
				setUserId(userId)
				setUserProperty("app_id", applicationUtil.appId)
				setUserProperty("device_id", DeviceIdHelper.getDeviceId(context))
			}

			// Old-user and regular sign-in differ only in the AppsFlyer event name. Only register
			// adds user_id, and other types send no Braze or AppsFlyer event.
			when (signInType) {
				SignInType.SIGN_IN_OLD_USER -> {
					braze.trackSignIn(context)
					AppsFlyerLib.getInstance().logEvent(
						context,
						"login_old_user",
						mapOf(
							"user_birth" to userBirth,
							"gender" to gender
						)
					)
				}

				SignInType.SIGN_IN -> {
					braze.trackSignIn(context)
					AppsFlyerLib.getInstance().logEvent(
						context,
						"login",
						mapOf(
							"user_birth" to userBirth,
							"gender" to gender
						)
					)
				}

				SignInType.SIGN_UP -> {
					braze.trackSignUp(context)
					AppsFlyerLib.getInstance().logEvent(
						context,
						"register",
						mapOf(
							"user_birth" to userBirth,
							"gender" to gender,
							"user_id" to userId
						)
					)
				}

				else -> {}
			}

			// The current session id is read and saved back together with the app id, login
			// action, version name and user id.
			val sessionId = SessionTracker.forContext(context).sessionId
			SessionTracker.forContext(context)
				.save(applicationUtil.appId, sessionId, signInType.logAction, configurationProvider.versionName, userId)

			// Logged for every SignInType, including those skipped by the when above.
			EventTracker.logTypedEvent(
				context,
				LogEvent.LogEventType.LOGIN,
				bundleOf("login_type" to signInType.logAction)
			)
		}
	}

	/**
	 * For non-email types an empty string is saved in place of the email.
	 */
	private fun saveEmailForType(registerType: RegisterType, email: String) {
		if (registerType == RegisterType.EMAIL) {
			userDataManager.saveEmail(sharedPreferences, email)
		} else {
			userDataManager.saveEmail(sharedPreferences, "")
		}
	}

	private fun saveRegisterType(registerType: RegisterType) {
		userRepository.saveLastSignInRegisterType(registerType)
	}

	private fun showEmailRegisterDialog(
		context: Context,
		email: String,
		registerType: RegisterType
	) {
		// The dialog shows the email. On confirm, EMAIL opens the email-login screen and other
		// types are passed to the view; a cancel does nothing.
		context.showConfirmDialog(email) { result: Boolean ->
			if (result) {
				if (registerType == RegisterType.EMAIL) {
					context.startActivity(createLoginEmailIntent.createIntent(context, true))
				} else {
					getView()?.onRegisterTypeSelected(registerType)
				}
			}
		}
	}

	private fun handleNeedsSignUpIntent(
		context: Context,
		payload: SignInResult.Payload,
		email: String?
	) {
		// The sign-up intent is built first. EMAIL waits for confirmation, using the result's
		// email, which must be non-null, while social types start at once.
		val newIntent = createNewSignUpIntent.createAttachmentIntent(
			context,
			payload.registerType,
			payload.email,
			payload.name
		)
		if (payload.registerType == RegisterType.EMAIL) {
			context.showConfirmDialog(checkNotNull(email)) { result: Boolean ->
				if (result) {
					context.startActivity(newIntent)
				}
			}
		} else {
			context.startActivity(newIntent)
		}
	}

	private fun showErrorToast(context: Context, email: String) {
		context.showMessage(email)
	}

	private fun handleSignInSuccessResult(
		context: Context,
		result: SignInResult,
		payload: SignInResult.Payload
	) {
		// The email comes from the payload, but the saved register type comes from the result
		// itself and must be non-null.
		saveEmailForType(payload.registerType, payload.email)
		saveRegisterType(checkNotNull(result.registerType))

		// A SUCCESS result without a user throws NullPointerException here.
		val signInUser = result.user!!
		if (result.isOldUser) {
			userRepository.syncUserSession(signInUser.email)
			context.startActivity(createOldUserModifyIntent.createIntent(context, signInUser))
		} else {
			// Nothing happens when no view has been set.
			getView()?.onEmailSignIn(signInUser.email)
		}
	}

	/**
	 * Null until setView is called; setView(null) detaches it again.
	 */
	private var view: SignInView? = null

	fun getView(): SignInView? = this.view
}
