/*
 * Runs an email and password sign-in screen that can hand off to a social login flow. Two error
 * LiveData values from the view model fill the input fields' error text, and every edit or error
 * change recomputes whether the login button is enabled. Credentials go through signIn, and the
 * result is passed to SignInManager. The SignInListener registered in onCreate either starts the
 * SocialLoginLauncher flow when registration is required, whose callback loops back into signIn,
 * or finishes the session on success. handleIntent prefills the form on both creation and new
 * intents, and onActivityResult must forward results to the launcher for the third-party flow to
 * complete.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view

import user.User
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import databinding.ActivityLoginEmailBinding
import databinding.InputFieldBinding
import app.intent.SignInFaqIntentFactory
import app.intent.FormValidator
import intents.CreateResetPasswordIntent
import javax.inject.Inject
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdPartyFailure
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.SocialLoginLauncher
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import register.RegisterType
import kr.co.dralero.valrazo.R
import signin.SignInListener
import signin.SignInManager
import signin.SignInType

class LoginEmailActivity : SignInBaseActivity(){
    companion object

    /**
     * Assigned in onCreate before the listener that uses it is registered; onActivityResult, the
     * listener and signIn's logout lambda all read it, so they rely on onCreate having run.
     */
    private lateinit var thirdPartyManager: SocialLoginLauncher

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var createResetPasswordIntent: CreateResetPasswordIntent

    @Inject
    lateinit var createSignInFaqIntent: SignInFaqIntentFactory

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var sharedPrefs: SharedPreferences

    private val signInViewModel: SignInSessionViewModel by viewModels()
    /**
     * Inflated on first access; the toolbar getter and every handler below read views through this
     * same instance.
     */
    private val binding by lazy { ActivityLoginEmailBinding.inflate(layoutInflater) }

    override val toolbar: Toolbar
        get() = binding.toolbarWrapper.toolbar
    /**
     * One callback instance is reused for every third-party login attempt.
     */
    private val thirdPartyCallback by lazy { ThirdPartyCallback() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTrackingScreenName("login_by_email")

        setContentView(binding.root)

        binding.toolbarWrapper.apply {
            setTitle(R.string.sign_in)
            setupNavigation()
            val helpText = R.string.help
            val textColor = ContextCompat.getColor(this@LoginEmailActivity, R.color.gray4)
            setRightTextButton(helpText, textColor, 14f) {
                startActivity(createSignInFaqIntent.newIntent(this@LoginEmailActivity))
            }
        }

        // Both observers call updateSubmitButton, so any change to an error message re-evaluates
        // the button.
        signInViewModel.emailError.observe(this) { onEmailError(it) }
        signInViewModel.passwordError.observe(this) { onPasswordError(it) }

        thirdPartyManager = SocialLoginLauncher(this)

        signInManager.setSignInListener(object : SignInListener {
            override fun onRegisterRequired(registerType: RegisterType) {
                // Results of the external flow come back through thirdPartyCallback, which calls
                // signIn again with the provider's email and user id.
                thirdPartyManager.login(registerType, this@LoginEmailActivity, thirdPartyCallback)
            }

            override fun onSignInSuccess(user: User) {
                // Only a non-null user finishes the session: the keyboard is hidden, the password
                // field is cleared, the sign-in is recorded, and then any pending deep link is
                // forwarded.
                signInViewModel.signInWithUser(user).observe(this@LoginEmailActivity) {
                    it?.let {
                        KeyboardUtils.hideKeyboard(this@LoginEmailActivity)
                        binding.passwordInput.text = ""
                        signInManager.signIn(this@LoginEmailActivity, it, SignInType.SIGN_IN)
                        internalLinkManager.sendPendingIntent(this@LoginEmailActivity)
                    }
                }
            }
        }
        )

        binding.loginButton.setOnClickListener(::onLoginClicked)
        binding.findPasswordButton.setOnClickListener(::onPasswordFindClicked)

        setupInputs()
        // Runs after setupInputs, so the fields and their listeners are configured before it
        // writes the prefilled text.
        handleIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, which is how screens started through onIntentRequired report
        // back to the launcher.
        thirdPartyManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With the reorder flag set by IntentFactory, an existing instance can be brought forward
        // here; the form is then reset from the new extras.
        handleIntent(intent)
    }

    private fun setupInputs() {
        // Shows the hint only while the field has focus
        fun InputFieldBinding.setEditTextHint(hintResId: Int) {
            editText.setOnFocusChangeListener { view, hasFocus ->
                view.post {
                    setHint(if (hasFocus) this@LoginEmailActivity.getText(hintResId) else null)
                }
            }
        }

        binding.emailInput.setEditTextHint(R.string.email_hint)
        binding.emailInput.setAfterTextChanged(::onEmailChanged)

        binding.passwordInput.setEditTextHint(R.string.password_hint)
        binding.passwordInput.setAfterTextChanged(::onPasswordChanged)
        binding.passwordInput.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordInput.inputLayout.isPasswordVisibilityToggleEnabled = true
    }

    private fun onPasswordChanged(editable: Editable?) {
        // Any edit clears this field's error, so the button can re-enable as soon as the user
        // types.
        signInViewModel.setPasswordError(null)
        updateSubmitButton()
    }

    private fun onEmailChanged(editable: Editable?) {
        signInViewModel.setEmailError(null)
        updateSubmitButton()
    }

    fun handleIntent(intent: Intent?) {
        // A missing extra reads as false and uses the saved email; only an explicit true leaves
        // the field empty.
        val rememberedEmail = if (intent?.getBooleanExtra("disableEmailAutoFill", false) == true) {
            ""
        } else {
            userDataManager.getSavedEmail(sharedPrefs)
        }
        binding.emailInput.text = rememberedEmail
        binding.passwordInput.text = null

        // For example, a saved email puts the cursor straight into the password field.
        if (rememberedEmail.isNotEmpty()) {
            binding.passwordInput.editText.requestFocus()
        } else {
            binding.emailInput.editText.requestFocus()
        }
    }

    fun signIn(
        registerType: RegisterType,
        email: String,
        thirdPartyUserId: String? = null,
        password: CharArray? = null
    ) {
        // The spinner is dismissed on the first emission, whether or not the result is null.
        val progressDialog = LoadingSpinnerDialog.createAndShow(this)
        signInViewModel.signIn(email, thirdPartyUserId, password, registerType).observe(this) {
            progressDialog.dismiss()

            it?.let {
                // The lambda logs out of the provider for this registerType; when it runs is
                // decided by handleSignInResult.
                signInManager.handleSignInResult(this, it) { thirdPartyManager.logout(registerType) }
            }
        }
    }

    fun updateSubmitButton() {
        var isEnabled = false
        // emailError and passwordError below are true when no message is set, so the button is
        // enabled only when both fields are non-empty and both messages are null or empty.
        val emailEmpty = binding.emailInput.text.isNullOrEmpty()
        val emailError = signInViewModel.emailError.value.isNullOrEmpty()
        val passwordEmpty = binding.passwordInput.text.isNullOrEmpty()
        val passwordError = signInViewModel.passwordError.value.isNullOrEmpty()

        if (!emailEmpty && emailError && !passwordEmpty && passwordError) {
            isEnabled = true
        }

        binding.setLoginEnabled(isEnabled)
    }

    private fun onEmailError(msg: CharSequence?) {
        val inputLayout = binding.emailInput.inputLayout
        // updateSubmitButton reads the view model's current value, which already holds msg when
        // this observer fires, so calling it before the layout update gives the same result.
        updateSubmitButton()
        inputLayout.isErrorEnabled = !msg.isNullOrEmpty()
        inputLayout.error = msg
    }

    private fun onPasswordError(msg: CharSequence?) {
        val inputLayout = binding.passwordInput.inputLayout
        updateSubmitButton()
        inputLayout.isErrorEnabled = !msg.isNullOrEmpty()
        inputLayout.error = msg
    }

    private fun onLoginClicked(v: View) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "login_begin",
                "ui_name" to "login_btn"
            )
        )
        // The button is enabled only while updateSubmitButton finds the email text non-null and
        // non-empty.
        val email = binding.emailInput.text!!
        // The password is passed on as a CharArray rather than a String.
        val password = binding.passwordInput.text?.toCharArray()

        KeyboardUtils.hideKeyboard(this)
        signIn(RegisterType.EMAIL, email, null, password)
    }

    private fun onPasswordFindClicked(v: View) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "password_find_btn"
            )
        )
        startActivity(createResetPasswordIntent.createIntent(this))
    }

    private inner class ThirdPartyCallback : SocialLoginLauncher.SocialLoginListener {
        override fun onFailure(failure: ThirdPartyFailure) {
            // The failure's log message is recorded first, then its user-facing message is shown
            // in a dialog.
            SignInManager.showSignInFailure(this@LoginEmailActivity, false, failureLog = failure.logMessage)
            DialogBuilder.show(this@LoginEmailActivity, failure.message)
        }

        override fun onIntentRequired(intent: Intent, reqCode: Int) {
            // The request code comes back through onActivityResult to the launcher.
            startActivityForResult(intent, reqCode)
        }

        override fun onEmailLogin(
            registerType: RegisterType,
            email: String,
            thirdPartyUserId: String?
        ) {
            // Third-party sign-in sends no password, only the email and the provider's user id.
            signIn(registerType, email, thirdPartyUserId, null)
        }
    }

    class IntentFactory : FormValidator {
        /**
         * The flag is stored under the key handleIntent reads; reorder-to-front reuses a running
         * instance, so the extra arrives through onNewIntent instead of onCreate.
         */
        override fun createIntent(context: Context, disableEmailAutoFill: Boolean): Intent {
            val intent = Intent(context, LoginEmailActivity::class.java)
            intent.putExtra("disableEmailAutoFill", disableEmailAutoFill)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            return intent
        }
    }
}
