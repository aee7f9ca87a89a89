/*
 * Runs as a screen without a toolbar that takes a request URL from its launch intent, turns it
 * into one view-model call chosen by the URL host, and closes once the view model reports how that
 * call ended. onCreate registers the authentication helper with the lifecycle, subscribes to every
 * view-model stream, and only then parses the URL. Each observer shows a toast, a dialog or a
 * follow-up screen and ends in finishActivity, which closes with no transition animation. A
 * missing URL, an unknown host or a missing required query parameter closes the screen at once
 * without calling the view model.
 */
package kr.co.dralero.valrazo.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import logging.AppLogger
import app.intent.CouponBoxIntentFactory
import app.intent.PigmentReviewWriteIntentFactory
import app.intent.TwoStringIntentFactory
import ih.BaseViewModel
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.getIntOrNullQueryParameter
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationCallback
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationHelper
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import config.DeviceIdHelper
import kr.co.dralero.valrazo.R

class InternalRequestActivity: BaseLinkActivity() {
	private val viewModel: InternalRequestViewModel by viewModels()

	companion object

	/**
	 * Lazy, so the dialog is built on first use rather than while the activity object is still
	 * being constructed.
	 */
	private val loadingSpinner: LoadingSpinnerDialog by lazy {
		LoadingSpinnerDialog.create(this)
	}

	private val authenticationHelper by lazy {
		// All three callbacks are empty, so nothing here reacts to the authentication outcome; the
		// screen finishes right after starting the flow.
		AuthenticationHelper(activityResultRegistry, object : AuthenticationCallback {
			override fun onSuccess(callbackId: String?) {}
			override fun onFailure(callbackId: String?) {}
			override fun onDismiss() {}
		})
	}

	@Inject
	lateinit var applicationUtil: ApplicationUtil

	@Inject
	lateinit var createCouponBoxIntent: CouponBoxIntentFactory

	@Inject
	lateinit var createPigmentReviewWriteIntent: PigmentReviewWriteIntentFactory

	@Inject
	lateinit var myBraze: BrazeEventTracker

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		initializeViewTreeOwners()

		setScreenName(intent?.extras?.getString("screenName"))
		lifecycle.addObserver(authenticationHelper)

		observeViewModel()
		handleRequestUrl()
	}

	private fun observeViewModel() {
		// True shows the spinner, checking first so it is never shown twice; false hides it.
		viewModel.loggedIn.observe(this) { loggedIn ->
			if (loggedIn) {
				if (!isSpinnerShowing()) {
					showSpinner()
				}
			} else {
				hideSpinner()
			}
		}
		viewModel.messageResult.observe(this) { result ->
			if (result.shouldShow && result.success == true) {
				myBraze.trackFirstPurchasePointReceive(this)
			}

			KeyboardUtils.showMessage(this, result.message)
		}
		viewModel.couponDownload.observe(this) {
			// The lambda gets true only for the confirm button, which opens the coupon box;
			// confirm and cancel both close this screen.
			KeyboardUtils.showConfirmDialog(this,
				R.string.coupon_download_success, null, R.string.check, R.string.cancel) {
				if (it == true) {
					val intent = createCouponBoxIntent.newIntent(this)
					startActivity(intent)
				}
				finishActivity()
			}
		}
		viewModel.errorMessage.observe(this) {
			ToastUtils.showToast(this, it)
			finishActivity()
		}
		viewModel.baseEvents.observe(this) {
			// Failure and ErrorState both end in the shared error-and-finish path, but only
			// Failure logs its error first.
			when (val event = it.data) {
				is InternalRequestViewModel.Failure -> {
					AppLogger.e(event.error)
					KeyboardUtils.showErrorAndFinish(this)
				}
				is InternalRequestViewModel.BlackListed -> {
					AlertDialogBuilder(this)
						.setTitle(R.string.black_list_error_message_title)
						.setMessage(R.string.black_list_error_message)
						.setPositiveButton(R.string.check) { _, _, _ -> finishActivity() }
						.show()
				}
				is InternalRequestViewModel.UploadLimitExceeded -> {
					AlertDialogBuilder(this)
						.setTitle(R.string.upload_count_error_message_title)
						.setMessage(R.string.upload_count_error_message)
						.setPositiveButton(R.string.check) { _, _, _ -> finishActivity() }
						.show()
				}
				is InternalRequestViewModel.RetryRequired -> {
					AlertDialogBuilder(this)
						.setTitle(viewModel.retryTitle())
						.setMessage(viewModel.retryMessage())
						.setPositiveButton(R.string.check) { _, _, _ -> finishActivity() }
						// Finish on back-key release; every other key is consumed
						.setOnKeyListener { _, keyCode, event ->
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								if (event.action == KeyEvent.ACTION_UP) {
									finishActivity()
								}
								// Returning false for the back key leaves the dialog's own back
								// handling in place after finishActivity runs.
								false
							} else true
						}
						.show()
				}
				is BaseViewModel.ErrorState -> KeyboardUtils.showErrorAndFinish(this)
			}
		}
		viewModel.pigmentReviewWriteOpened.observe(this) { pigmentReviewWriteOpened ->
			if (pigmentReviewWriteOpened) {
				val intent = createPigmentReviewWriteIntent.createIntent(this)
				startActivity(intent)
				finishActivity()
			}
		}
		// Both branches finish immediately; when not yet authenticated, the flow is started
		// through the activity result registry before closing.
		viewModel.authenticationChecked.observe(this) { authenticationChecked ->
			if (!authenticationChecked) {
				authenticationHelper.startAuthentication()
			} else {
				ToastUtils.showToast(this, R.string.already_authentication_toast)
			}
			finishActivity()
		}
		viewModel.pointReceived.observe(this) {
			val message = getString(R.string.get_valrazo_point_message)
			ToastUtils.showToast(this, message)
			finishActivity()
		}
	}

	private fun isSpinnerShowing(): Boolean {
		return loadingSpinner.isShowing()
	}

	private fun showSpinner() {
		// No dialog is shown once finish() has begun, since the window may already be going away.
		if (!isFinishing) loadingSpinner.show()
	}

	private fun hideSpinner() {
		// Skipped once the activity is destroyed, the counterpart of the isFinishing check in
		// showSpinner.
		if (!isDestroyed) loadingSpinner.dismiss()
	}

	private fun handleRequestUrl() {
		val requestUrl = intent?.extras?.getString("requestUrl")
		if (requestUrl.isNullOrEmpty()) {
			finishActivity()
			return
		}

		val uri = Uri.parse(requestUrl)
		// For example, a URL whose host maps to COUPON_DOWNLOAD and carries id=abc calls
		// downloadCoupon("abc") and logs a click with item_id abc; the same URL without id just
		// finishes.
		when (DeepLinkHost.fromHost(uri.host)) {
			DeepLinkHost.POINT_EVENT -> {
				val eventId = uri.getQueryParameter("id")
				if (eventId != null) {
					val deviceId = DeviceIdHelper.getDeviceId(this)
					viewModel.receivePointEvent(eventId, deviceId!!, applicationUtil.getUserId())
				} else {
					finishActivity()
				}
			}

			DeepLinkHost.COUPON_DOWNLOAD -> {
				val coupon = uri.getQueryParameter("id")
				if (coupon != null) {
					viewModel.downloadCoupon(coupon)
					EventTracker.logTypedEvent(
						this,
						LogEventType.UI_CLICK,
						bundleOf(
							"ui_name" to "coupon_item_download_btn",
							"item_id" to coupon
						)
					)
				} else {
					finishActivity()
				}
			}

			DeepLinkHost.PIGMENT_IMAGE_UPLOAD -> {
				// Takes no query parameters; the view model's answer arrives through
				// pigmentReviewWriteOpened or one of the error events.
				viewModel.participatePigmentReview()
				EventTracker.logTypedEvent(
					this,
					LogEventType.UI_CLICK,
					bundleOf(
						"ui_name" to "participate_pigment_review_event_btn"
					)
				)
			}

			DeepLinkHost.REQUEST_AUTHENTICATION -> {
				viewModel.requestAuthentication()
			}

			DeepLinkHost.SAVE_POINT -> {
				// Any null result, whatever its cause, closes the screen instead of calling
				// savePointPreset.
				val queryParameter = uri.getIntOrNullQueryParameter("point_preset_id")
				if (queryParameter != null) {
					viewModel.savePointPreset(queryParameter)
				} else {
					finishActivity()
				}
			}

			else -> {
				finishActivity()
			}
		}
	}

	/**
	 * Zero resource ids for both animations make the screen vanish with no exit transition.
	 */
	private fun finishActivity() {
		finish()
		overridePendingTransition(0, 0)
	}

	/**
	 * Null tells the base class this screen has no toolbar.
	 */
	override fun getToolbar(): Toolbar? {
		return null
	}

	class IntentFactory : TwoStringIntentFactory {
		/**
		 * Writes the extras under the same keys onCreate reads: requestUrl is always set, and
		 * screenName only when it is non-null, so a null screenName reaches setScreenName as null.
		 */
		override fun newIntent(context: Context, requestUrl: String, screenName: String?): Intent {
			return Intent(context, InternalRequestActivity::class.java).apply {
				putExtra("requestUrl", requestUrl)
				screenName?.let { putExtra("screenName", it) }
			}
		}
	}
}
