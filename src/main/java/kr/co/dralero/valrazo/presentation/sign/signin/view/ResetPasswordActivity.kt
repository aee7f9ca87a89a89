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
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import intents.CreateResetPasswordIntent
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.ResetPasswordViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * Password reset (opened by "비밀번호를 잊으셨나요?" of the e-mail sign-in): the e-mail address of an
 * e-mail account gets a reset link. An unknown address or another register type is shown under the field.
 */
class ResetPasswordActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private val viewModel: ResetPasswordViewModel by viewModels()

    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }
    private val inputLayout by lazy { findViewById<TextInputLayout>(R.id.email_input)!! }
    private val emailInput by lazy { findViewById<View>(R.id.email_input)!!.findViewById<EditText>(R.id.input_field_edit_text)!! }
    private val sendButton by lazy { findViewById<Button>(R.id.send_button)!! }

    override fun getToolbar2(): Toolbar = toolbarWrapper.getToolbar()

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("reset_password")
        setContentView(R.layout.activity_reset_password)
        toolbarWrapper.setTitle(R.string.reset_password_title)
        intent.getStringExtra(EXTRA_EMAIL)?.let { emailInput.setText(it) }
        sendButton.isEnabled = emailInput.text.isNotBlank()
        emailInput.doAfterTextChanged {
            inputLayout.error = null
            sendButton.isEnabled = !it.isNullOrBlank()
        }
        sendButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            sendButton.isEnabled = false
            viewModel.requestPasswordReset(emailInput.text.toString().trim())
        }
        viewModel.result.observe(this) { result ->
            result.onSuccess {
                Toast.makeText(this, R.string.reset_password_sent, Toast.LENGTH_SHORT).show()
                finish()
            }.onFailure {
                inputLayout.error = it.message
                sendButton.isEnabled = true
            }
        }
    }

    class IntentFactory : CreateResetPasswordIntent {
        override fun createIntent(context: Context): Intent = Intent(context, ResetPasswordActivity::class.java)
    }

    companion object {
        const val EXTRA_EMAIL = "email"
    }
}
