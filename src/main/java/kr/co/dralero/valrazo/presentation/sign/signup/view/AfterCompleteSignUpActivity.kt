/*
 * Shows the post-signup screen for the SignupUser passed in the launching intent, with text and
 * buttons chosen by the view model's display type. Button taps call viewModel.signup with a
 * boolean flag. The view model then emits homeNavigation or signupNavigation, and each is turned
 * into a signInManager.signIn call whose completion callback decides where the user goes next.
 * Back presses open a confirmation dialog instead of leaving. The confirmDialog field is shared by
 * the exit prompt and the error dialog, so only one is kept and it is dismissed on destroy.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityAfterCompleteSignUpBinding
import app.intent.SignupIntentFactory
import app.intent.StringIdIntentFactory
import app.intent.TabIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.AfterCompleteSignUpViewModel
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import kr.co.dralero.valrazo.R
import signin.SignInManager

@AndroidEntryPoint
class AfterCompleteSignUpActivity : Hilt_AfterCompleteSignUpActivity() {

    /**
     * Stores the user under KEY_USER_DATA, the same key initViews reads back; a launch without it
     * finishes at once.
     */
    class IntentFactory : SignupIntentFactory {
        override fun createIntent(context: Context, user: SignupUser): Intent {
            val intent = Intent(context, AfterCompleteSignUpActivity::class.java)
            intent.putExtra(KEY_USER_DATA, user)
            return intent
        }
    }

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var mainIntent: TabIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    private val viewModel: AfterCompleteSignUpViewModel by viewModels()
    private var toolbar: Toolbar? = null
    /**
     * Holds whichever dialog is current, the exit prompt or the data error dialog, so
     * showExitDialog, showDialog and onDestroy all check and dismiss this one reference.
     */
    private var confirmDialog: AlertDialog? = null

    private val binding: ActivityAfterCompleteSignUpBinding by lazy {
        ActivityAfterCompleteSignUpBinding.inflate(layoutInflater)
    }

    override fun getActionBarToolbar(): Toolbar? = toolbar

    override fun getScreenName(): String? = SCREEN_NAME

    /**
     * Leaving happens only through the dialog's negative button, which calls the superclass back
     * handling.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        observeViewModel()
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            confirmDialog!!.dismiss()
        }
    }

    private fun observeViewModel() {
        // Each emission is a pair of user and login data; once sign-in completes,
        // finishWithPendingIntent runs.
        viewModel.homeNavigation.observe(this) {
            val user = it.first
            val loginData = it.second
            signInManager.signIn(this, loginData, user.email, user.registerType, ::finishWithPendingIntent)
        }

        viewModel.signupNavigation.observe(this) {
            val user = it.first
            val loginData = it.second
            // Once sign-in completes, navigateToHome runs, which builds a stack of the home tab
            // with the review-write screen on top.
            signInManager.signIn(this, loginData, user.email, user.registerType, ::navigateToHome)
        }

        viewModel.dataError.observe(this) {
            // Events whose data is null are ignored; only a non-null payload shows the failure
            // dialog.
            if (it.data != null) {
                showDialog(DialogBuilder(this).setMessage(R.string.data_receive_fail))
            }
        }
    }

    private fun finishWithPendingIntent() {
        // Sends the stored pending deep link before finishing, so the next screen comes from that
        // link rather than from this activity.
        internalLinkManager.sendPendingIntent(this)
        finish()
    }

    private fun navigateToHome() {
        // TaskStackBuilder puts the home tab below the review-write screen, so backing out of the
        // review returns to home; both factories get null for their optional arguments.
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(mainIntent.newIntentForTabs(this, MainTab.HOME, null))
        stackBuilder.addNextIntent(createReviewWriteIntent.createIntent(this, null, null))
        stackBuilder.startActivities()
        finish()
    }

    private fun showExitDialog() {
        // Stops repeated back presses from stacking dialogs and stops a dialog from opening while
        // the activity finishes.
        if (isFinishing || confirmDialog?.isShowing == true) {
            return
        }

        confirmDialog = AlertDialogBuilder(this)
            .setMessage(getString(R.string.signup_entrance_confirm))
            .setPositiveButton(getString(R.string.signup_entrance_confirm_cancel)) { dialog, _, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.signup_entrance_confirm_ok)) { dialog, _, _ ->
                dialog.dismiss()
                // Calls the superclass handler because the overridden onBackPressed would only
                // reopen this dialog.
                super.onBackPressed()
            }
            .setOnKeyListener { dialog, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    // The back key dismisses only on key up. Returning false lets the dialog's
                    // default back handling run as well, and true consumes every other key.
                    if (KeyEvent.ACTION_UP == event.action) {
                        dialog.dismiss()
                    }
                    return@setOnKeyListener false
                }
                true
            }
            .create()

        confirmDialog?.setCanceledOnTouchOutside(true)
        confirmDialog?.show()
    }

    private fun initViews() {
        // Without the user extra nothing can be bound, so the activity finishes and returns before
        // touching the binding.
        val signupUser = intent.getParcelableExtra<SignupUser>(KEY_USER_DATA) ?: run {
            finish()
            return
        }

        val display = viewModel.signupCompleteDisplayType
        binding.user = signupUser
        binding.vm = viewModel

        // A null display type counts as non-review, which gives the default subtitle and the
        // go-to-home button text.
        val isReviewType = display?.isReviewType() == true
        binding.subTitle = if (isReviewType) display?.subtitle else getString(R.string.signup_entrance_subtitle)
        binding.buttonText = if (isReviewType) display?.buttonText else getString(R.string.signup_entrance_go_to_home)

        binding.btnHome.setOnClickListener {
            // In review mode the main button calls signup with false and logs review-write start.
            // Otherwise it calls signup with true and logs a home-landing click.
            if (isReviewType) {
                viewModel.signup(signupUser, false)
                logReviewWriteBegin()
            } else {
                viewModel.signup(signupUser, true)
                logHomeLandingClick()
            }
        }

        binding.skipComposeView.setContent {
            // Ripples are turned off for the skip button. The button appears only in review mode
            // and takes the home path with true.
            CompositionLocalProvider(LocalRippleConfiguration provides null) {
                if (isReviewType) {
                    ReviewSkipButton(
                        onClick = {
                            viewModel.signup(signupUser, true)
                            logHomeLandingClick()
                        }
                    )
                }
            }
        }
    }

    private fun logHomeLandingClick() {
        EventTracker.logTypedEvent(this, LogEventType.UI_CLICK, bundleOf(
            "ui_name" to "home_landing_btn",
            "event_name_hint" to "sign_up_complete"
        ))
    }

    private fun logReviewWriteBegin() {
        EventTracker.logTypedEvent(this, LogEventType.REVIEW_WRITE_BEGIN, bundleOf(
            "ui_name" to "first_review_write_btn",
            "event_name_hint" to "sign_up_complete"
        ))
    }

    private fun showDialog(dialogBuilder: DialogBuilder2) {
        // Replaces any current dialog, even the exit prompt, so the field always refers to the
        // dialog on screen.
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            confirmDialog!!.dismiss()
        }
        confirmDialog = dialogBuilder.create()
        confirmDialog!!.show()
    }

    companion object {

        /**
         * Returned by getScreenName as this screen's name.
         */
        private const val SCREEN_NAME = "sign_up6"
        private const val KEY_USER_DATA = "extra_user"
    }
}
