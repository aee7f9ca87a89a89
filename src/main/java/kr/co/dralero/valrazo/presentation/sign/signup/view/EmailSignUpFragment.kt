/*
 * Runs the email and password sign-up screen: it binds its layout to a SignUpViewModel shared with
 * the host activity, observes that model's LiveData, and turns each value or event into inline
 * field errors, dialogs or navigation. onCreateView attaches the binding, then onViewCreated wires
 * the inputs before it starts observing, so handlers find the views ready. Error display is split
 * into show and reset pairs that toggle a field's border, message and selected flag. At most one
 * dialog is tracked in currentDialog, and it is dismissed when the view is destroyed. Account
 * conflicts with a social login can hand a RegisterType to the injected thirdPartyManager.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.EmailSignUpBinding
import javax.inject.Inject
import kotlin.math.max
import kr.co.dralero.valrazo.presentation.component.SoftKeyboardDecoratorView
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.PasswordState
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel
import kr.co.dralero.valrazo.presentation.util.EmailInputFilter
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import app.intent.FormValidator
import kr.co.dralero.valrazo.R
import register.RegisterType

@AndroidEntryPoint
class EmailSignUpFragment : Hilt_EmailSignUpFragment() {

    companion object {
        /**
         * create is the only place thirdPartyManager is set; an instance built through the plain
         * constructor keeps it null, and registerWithThirdParty then does nothing.
         */
        fun create(thirdPartyManager: SignUpResultInjector): EmailSignUpFragment {
            return EmailSignUpFragment().also { it.thirdPartyManager = thirdPartyManager }
        }
    }

    /**
     * Inflated lazily from the fragment's layoutInflater on first access and kept by the fragment,
     * so every later call in this class reuses the same view tree.
     */
    private val binding: EmailSignUpBinding by lazy { EmailSignUpBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so other fragments of that activity see the same model and its
     * events.
     */
    private val viewModel: SignUpViewModel by activityViewModels()
    private var thirdPartyManager: SignUpResultInjector? = null
    /**
     * A single lazily created bottom sheet; showLoginGuideDialog checks isAdded so this one
     * instance is never shown twice at once.
     */
    private val loginGuideDialog by lazy { PrivacyBottomSheetFragment.newInstance() }
    /**
     * Tracks only dialogs opened through showDialog; the login guide bottom sheet is not held
     * here.
     */
    private var currentDialog: Dialog? = null
    @Inject lateinit var createLoginEmailIntent: FormValidator // 로그인화면으로 전환
    var screenName = "sign_up"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.viewModel = viewModel
        // Lets data-binding expressions that read viewModel LiveData update while the view lives
        // and stop with it.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a dialog opened from this screen so it does not stay up after the view is gone.
        if (currentDialog?.isShowing == true){
            currentDialog?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        resetScroll()

        // The keyboard request runs 100 ms later on the field's message queue rather than inside
        // onViewCreated.
        binding.emailInput.postDelayed({
            showKeyboard(binding.emailInput)
        }, 100)

        // One filter instance is shared by both the email and the password field.
        val inputFilter = EmailInputFilter()
        binding.emailInput.filters = arrayOf(inputFilter)
        binding.passwordInput.filters = arrayOf(inputFilter)

        binding.completeButton.setOnClickListener {
            // Hides the keyboard, opens the login guide sheet, then logs the click; no sign-up
            // request is made from this handler.
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            showLoginGuideDialog()
            logIdPasswordComplete()
        }

        // Both this listener and the focus listener below call onPasswordFocused, so the scroll
        // happens whether focus or the keyboard arrives last.
        binding.keyboardDecorator.setOnKeyboardListener(object : SoftKeyboardDecoratorView.OnKeyboardListener {
            override fun onKeyboardShown() {
                if (binding.passwordInput.hasFocus()) onPasswordFocused()
            }

            override fun onKeyboardHidden() = Unit
        })

        binding.passwordInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onPasswordFocused() }
    }

    private fun showKeyboard(editText: EditText) {
        activity?.let { KeyboardUtils.showKeyboard(editText) }
    }

    private fun resetScroll() {
        // Posted so the scroll runs after the pending layout pass instead of against stale
        // positions.
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    private fun observeViewModel() {
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
        viewModel.passwordVisible.observe(viewLifecycleOwner) { setPasswordVisible(it) }
        // True clears the password error; false shows the validation message with the red border.
        viewModel.passwordValid.observe(viewLifecycleOwner) {
            if (it) {
                resetPasswordValidation()
            } else {
                showPasswordError(getString(R.string.email_sign_up_password_error_validation))
            }
        }
        viewModel.passwordEncryptionState.observe(viewLifecycleOwner) {
            // Only the Encrypted state shows a message; every other state leaves the field as it
            // is.
            if (it == PasswordState.Encrypted)
                showPasswordError(getString(R.string.email_sign_up_password_error_encrypted))
        }
    }

    private fun registerWithThirdParty(registerType: RegisterType){
        thirdPartyManager?.handleResult(registerType)
    }

    private fun handleEvent(event: SignUpEvent) {
        // Shared "no" action for the conflict dialogs: puts the user back in the email field to
        // try another address.
        val onRetry = { requestEmailFocus() }
        when (event) {
            SignUpEvent.EmailReset, SignUpEvent.EmailCleared -> resetEmailValidation()
            SignUpEvent.EmailValidationError -> showEmailError(getString(R.string.email_sign_up_email_validation_error))
            is SignUpEvent.DataReceiveFailed -> {
                // An empty message gives the red border but keeps the error text hidden, since
                // showEmailError sets GONE for empty text.
                showEmailError("")
                showDialog(
                    DialogBuilder(context)
                        .setMessage(R.string.data_receive_fail)
                )
            }
            // Success uses the reset styling, neutral border and unselected, yet passes a
            // non-empty text, so the success message is visible.
            SignUpEvent.EmailValidationSuccess -> resetEmailValidation(getString(R.string.email_sign_up_email_validation_success))
            is SignUpEvent.EmailInputError -> showEmailError(event.message)
            is SignUpEvent.PasswordInputError -> showPasswordError(event.message)
            is SignUpEvent.SignUpFailureEmail -> {
                showEmailError(getString(R.string.signup_failure_input_error_email))
                showConfirmDialog(
                    message = getString(R.string.signup_failure_email),
                    onPositive = {
                        startActivity(createLoginEmailIntent.createIntent(requireContext(), true))
                        logAlreadySignedUpClick()
                    },
                    onNegative = onRetry
                )
            }
            is SignUpEvent.SignUpFailureApple -> {
                showEmailError(getString(R.string.signup_failure_input_error_apple))
                // Apple conflicts get only a dismiss button, with no third-party hand-off.
                showDialog(
                    AlertDialogBuilder(context)
                        .setTitle(getString(R.string.signup_failure_apple_title))
                        .setMessage(getString(R.string.signup_failure_apple_content))
                        .setNegativeButton(getString(R.string.dialog_positive)) { dialog, _, _ -> dialog.dismiss() }
                )
            }
            is SignUpEvent.SignUpFailureFacebook -> {
                showEmailError(getString(R.string.signup_failure_input_error_facebook))
                showConfirmDialog(
                    message = getString(R.string.signup_failure_facebook),
                    onPositive = { registerWithThirdParty(RegisterType.FACEBOOK) },
                    onNegative = onRetry
                )
            }
            is SignUpEvent.SignUpFailureGoogle -> {
                showEmailError(getString(R.string.signup_failure_input_error_google))
                showConfirmDialog(
                    message = getString(R.string.signup_failure_google),
                    onPositive = { registerWithThirdParty(RegisterType.GOOGLE) },
                    onNegative = onRetry
                )
            }
            is SignUpEvent.SignUpFailureKakao -> {
                showEmailError(getString(R.string.signup_failure_input_error_kakao))
                showConfirmDialog(
                    message = getString(R.string.signup_failure_kakao),
                    onPositive = { registerWithThirdParty(RegisterType.KAKAO) },
                    onNegative = onRetry
                )
            }
            is SignUpEvent.SignUpFailureNaver -> {
                showEmailError(getString(R.string.signup_failure_input_error_naver))
                showConfirmDialog(
                    message = getString(R.string.signup_failure_naver),
                    onPositive = { registerWithThirdParty(RegisterType.NAVER) },
                    onNegative = onRetry
                )
            }
            else -> Unit
        }
    }

    private fun requestEmailFocus() {
        // Skips the request when the email field already has focus.
        if (!binding.emailInput.hasFocus()) {
            binding.emailInput.requestFocus()
        }
    }

    private fun onPasswordFocused() {
        binding.scrollView.post {
            // Sets the scroll offset to the container's bottom edge; with a bottom of 600 px the
            // view scrolls 600 px down, clamped by the ScrollView to its maximum.
            binding.scrollView.scrollTo(0, binding.passwordContainer.bottom)
        }
    }

    private fun logAlreadySignedUpClick() {
        context?.let {
            EventTracker.logTypedEvent(
                it,
                LogEventType.UI_CLICK,
                bundleOf("ui_name" to "already_signed_up_email")
            )
        }
    }

    private fun logIdPasswordComplete(){
        context?.let {
            EventTracker.logTypedEvent(
                it,
                LogEventType.UI_CLICK,
                bundleOf("ui_name" to "id_password_complete")
            )
        }
    }

    private fun setPasswordVisible(visible: Boolean) {
        with(binding.passwordInput) {
            // Visible adds the visible-password variation to the password one; hidden keeps only
            // the password variation.
            inputType = if (visible) {
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Changing inputType can move the cursor, so it is put back at the end; for the text
            // "abc" the selection becomes 3.
            setSelection(max(0, text.length))
        }
    }

    private fun showEmailError(errorMsg: String) {
        binding.emailInput.setBackgroundResource(R.drawable.round_coners_8dp_border_ff5555_1dp)
        // The red border is applied even when the message is empty and hidden.
        binding.emailError.visibility = if (errorMsg.isEmpty()) View.GONE else View.VISIBLE
        binding.emailError.text = errorMsg
        // Selected marks the error state; the reset methods clear it.
        binding.emailError.isSelected = true
    }

    private fun showPasswordError(errorMsg: String) {
        binding.passwordInput.setBackgroundResource(R.drawable.round_coners_8dp_border_ff5555_1dp)
        binding.passwordError.visibility = if (errorMsg.isEmpty()) View.GONE else View.VISIBLE
        binding.passwordError.text = errorMsg
        binding.passwordError.isSelected = true
    }

    /**
     * With the default empty text the message is hidden and only the border returns to normal.
     */
    private fun resetEmailValidation(errorMsg: String = "") {
        binding.emailInput.setBackgroundResource(R.drawable.selector_input_validation)
        binding.emailError.visibility = if (errorMsg.isEmpty()) View.GONE else View.VISIBLE
        binding.emailError.text = errorMsg
        binding.emailError.isSelected = false
    }

    private fun resetPasswordValidation(errorMsg: String = "") {
        binding.passwordInput.setBackgroundResource(R.drawable.selector_input_validation)
        binding.passwordError.visibility = if (errorMsg.isEmpty()) View.GONE else View.VISIBLE
        binding.passwordError.text = errorMsg
        binding.passwordError.isSelected = false
    }

    private fun showDialog(builder: DialogBuilder2) {
        // Closes the previous tracked dialog before replacing the reference, so only one stays
        // open and tracked.
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }
        currentDialog = builder.create()
        currentDialog?.show()
    }

    private fun showLoginGuideDialog() {
        val activity = activity
        // Skips showing when there is no activity, it is finishing, or the sheet is already added,
        // since the same fragment instance cannot be shown twice.
        if (activity != null && !activity.isFinishing && !loginGuideDialog.isAdded) {
            loginGuideDialog.show(childFragmentManager, null)
        }
    }

    /**
     * The title is optional and onNegative defaults to a no-op; the button handlers only run the
     * callbacks and do not dismiss anything themselves.
     */
    fun showConfirmDialog(title: String? = null, message: String, onPositive: () -> Unit, onNegative: () -> Unit = {}) {
        val builder = AlertDialogBuilder(context).also { builder ->
            title?.let { builder.setTitle(it) }
            builder.setMessage(message)
                .setPositiveButton(R.string.valrazo_yes) { _, _, _ -> onPositive.invoke() }
                .setNegativeButton(R.string.valrazo_no) { _, _, _ -> onNegative.invoke() }
        }
        showDialog(builder)
    }
}
