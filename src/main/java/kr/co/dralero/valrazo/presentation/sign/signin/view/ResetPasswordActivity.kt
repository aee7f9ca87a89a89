/*
 * Shows an e-mail field, prefilled from EXTRA_EMAIL, and a send button that is enabled only while
 * the field is not blank. Sending hides the keyboard and trims the address. If the view model
 * accepts it, the button is disabled and the request goes out. A result shows a toast and closes
 * the screen. An error message, a one-shot event or a one-shot error state each put a message
 * under the field and re-enable the button through refused.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import intents.CreateResetPasswordIntent
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.activity.ComponentViewModelActivity
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.ChangeEmailViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * Password reset (opened by "비밀번호를 잊으셨나요?" of the e-mail sign-in): the e-mail address of an
 * e-mail account gets a reset link, through [ChangeEmailViewModel.changeEmail]. A malformed or unknown address or
 * another register type is shown under the field.
 */
class ResetPasswordActivity : ComponentViewModelActivity() {

    private val viewModel: ChangeEmailViewModel by viewModels()

    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }
    /**
     * inputLayout and emailInput share R.id.email_input: one is the layout itself, the other the
     * EditText found inside it by input_field_edit_text.
     */
    private val inputLayout by lazy { findViewById<TextInputLayout>(R.id.email_input)!! }
    private val emailInput by lazy { findViewById<View>(R.id.email_input)!!.findViewById<EditText>(R.id.input_field_edit_text)!! }
    private val sendButton by lazy { findViewById<Button>(R.id.send_button)!! }

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.getToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("reset_password")
        // The lazy views resolve only once this layout is set. Reading any of them earlier would
        // find null and throw at the !! operator.
        setContentView(R.layout.activity_reset_password)
        toolbarWrapper.setTitle(R.string.reset_password_title)
        intent.getStringExtra(EXTRA_EMAIL)?.let { emailInput.setText(it) }
        // The prefill runs before the text listener is attached, so the first enabled state is set
        // here by hand.
        sendButton.isEnabled = emailInput.text.isNotBlank()
        emailInput.doAfterTextChanged {
            // Any edit clears the error in both the view model and the layout.
            viewModel.setErrorMessage(null)
            inputLayout.error = null
            sendButton.isEnabled = !it.isNullOrBlank()
        }
        sendButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val email = emailInput.text.toString().trim()
            // When the check fails, nothing is sent and the button stays enabled.
            if (viewModel.isEmailValid(email)) {
                viewModel.setErrorMessage(null)
                // The button stays disabled until a result closes the screen or refused enables it
                // again, so a request cannot be sent twice.
                sendButton.isEnabled = false
                viewModel.changeEmail(email)
            }
        }
        viewModel.result.observe(this) {
            Toast.makeText(this, R.string.reset_password_sent, Toast.LENGTH_SHORT).show()
            finish()
        }
        viewModel.errorMessage.observe(this) { refused(it) }
        // 60017: the address belongs to an account of another register type
        viewModel.event.observe(this) { if (it.getContentIfNotHandled() != null) refused(getString(R.string.reset_password_other_type)) }
        // getContentIfNotHandled returns the content only once, so an event delivered again to a
        // new observer shows no message.
        viewModel.errorStateLive.observe(this) {
            if (it.getContentIfNotHandled() != null) refused(getString(R.string.reset_password_failed))
        }
    }

    private fun refused(message: CharSequence?) {
        // A null message clears the error but still re-enables the button.
        inputLayout.error = message
        sendButton.isEnabled = true
    }

    class IntentFactory : CreateResetPasswordIntent {
        override fun createIntent(context: Context): Intent = Intent(context, ResetPasswordActivity::class.java)
    }

    companion object {
        /**
         * Only onCreate reads this extra; IntentFactory does not set it.
         */
        const val EXTRA_EMAIL = "email"
    }
}
