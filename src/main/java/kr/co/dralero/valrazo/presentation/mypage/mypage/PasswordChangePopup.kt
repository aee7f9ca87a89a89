/*
 * Collects the current password and a new password typed twice, checks them, and passes both
 * strings to onChangePassword. Focus changes and submits run validatePasswords, which copies the
 * two new-password fields into the char buffers and writes status messages under each field.
 * onSubmit then reads the current password and revalidates, and submitNewPassword runs a second
 * string check before the callback. Dismissing the popup clears the fields, the messages and the
 * buffers.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import android.graphics.Rect
import android.text.Html
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import chars.toStringOrNull
import databinding.PasswordChangePopupBinding
import kr.co.dralero.valrazo.common.extension.clearChars
import kr.co.dralero.valrazo.common.extension.copyChars
import kr.co.dralero.valrazo.common.extension.readChars
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.presentation.util.EmailInputFilter
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.util.ValidationUtils
import kr.co.dralero.valrazo.presentation.util.ValidationUtils.ValidationResult
import kr.co.dralero.valrazo.R

class PasswordChangePopup(private val activity: Activity, private val onChangePassword: (currentPassword: String, newPassword: String) -> Unit) : DimmedPopupWindow(activity) {

    private val binding by lazy { PasswordChangePopupBinding.inflate(LayoutInflater.from(activity), null, false) }

    /**
     * Char copies of the new-password and confirm fields, replaced on each validatePasswords call
     * and cleared by resetFields.
     */
    private var password: CharArray = charArrayOf()
    private var confirmPassword: CharArray = charArrayOf()

    init {
        contentView = binding.root
        setupInputFilters()
        bindListeners()
        isFocusable = true

        // Runs on each dismissal, whether it comes from cancel or from elsewhere, so a reopened
        // popup starts blank.
        setOnDismissListener {
            resetFields()
        }
    }

    /**
     * Validates when the field gains focus and when it loses focus, so its message refreshes
     * whenever the user enters or leaves it.
     */
    private fun onPasswordFocusChanged(v: View?, hasFocus: Boolean) {
        validatePasswords()
    }

    /**
     * Only leaving the confirm field triggers validation, so a half-typed confirmation shows no
     * mismatch message while the user is still typing it.
     */
    private fun onConfirmFocusChanged(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            validatePasswords()
        }
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        onSubmit()
    }

    /**
     * Returns true only when the new password is non-empty, passes validatePasswordChars and
     * equals the confirmation. Each earlier return leaves the confirm message untouched.
     * Synchronized because focus callbacks and submit all call it and all replace the shared
     * buffers.
     */
    @Synchronized
    fun validatePasswords(): Boolean {
        password = binding.passwordInput.text.copyChars()
        confirmPassword = binding.confirmInput.text.copyChars()

        val passwordMessageView = binding.passwordMessage
        val confirmMessageView = binding.confirmMessage

        if (password.isEmpty()) {
            passwordMessageView.text = ""
            return false
        }

        // A rule failure shows the red message and stops before the confirmation is checked.
        when (val validation = ValidationUtils.validatePasswordChars(password)) {
            is ValidationResult.ValidationFailure -> {
                passwordMessageView.text = validation.message
                passwordMessageView.setTextColor(ContextCompat.getColor(passwordMessageView.context, R.color.accent_1_1))
                return false
            }
            else -> {
                passwordMessageView.text = Html.fromHtml("<font color='#00C517'>알맞은 비밀번호입니다!</font>")
            }
        }

        // An empty confirmation clears its message. A mismatch such as "abcd1234" against
        // "abcd1235" shows the red mismatch text.
        if (confirmPassword.isEmpty()) {
            confirmMessageView.text = ""
            return false
        } else if (!password.contentEquals(confirmPassword)) {
            confirmMessageView.text = Html.fromHtml("<font color='#eb7676'>비밀번호가 서로 일치하지 않습니다.</font>")
            return false
        }

        confirmMessageView.text = Html.fromHtml("<font color='#00C517'>비밀번호가 일치합니다!</font>")
        return true
    }

    private fun bindListeners() {
        binding.passwordInput.setOnFocusChangeListener(this::onPasswordFocusChanged)
        binding.confirmInput.setOnFocusChangeListener(this::onConfirmFocusChanged)
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
    }

    private fun setupInputFilters() {
        // One filter instance is shared by both new-password fields, and the current-password
        // field gets none.
        val filter = EmailInputFilter()
        binding.passwordInput.filters = arrayOf<InputFilter>(filter)
        binding.confirmInput.filters = arrayOf<InputFilter>(filter)
    }

    private fun resetFields() {
        binding.currentPasswordInput.setText("")
        binding.passwordInput.setText("")
        binding.confirmInput.setText("")
        binding.confirmMessage.text = ""
        binding.passwordMessage.text = ""
        // Overwrite the password buffers so they don't linger in memory
        password.clearChars()
        confirmPassword.clearChars()
    }

    /**
     * The checks run in order: the current password is present, it converts to a String, and the
     * new passwords are valid. The first check that fails shows a toast or a dialog and stops the
     * submit.
     */
    private fun onSubmit() {
        val currentPasswordChars = binding.currentPasswordInput.text
            .readChars()

        if (currentPasswordChars.isEmpty()) {
            ToastUtils.show(activity, "현재 비밀번호를 입력해주세요")
            return
        }

        val currentPassword = currentPasswordChars.toStringOrNull()
        if (currentPassword == null) {
            showMessage("현재 비밀번호를 확인할 수 없습니다. 문제가 계속될 경우 문의해주세요.")
            return
        }

        // Revalidating here catches edits made after the last focus change.
        if (!validatePasswords()) {
            showMessage("새로운 비밀번호가 올바르게 입력되었는지 확인하세요.")
            return
        }

        submitNewPassword(currentPassword)
    }

    private fun showMessage(message: String) {
        DialogBuilder(activity)
            .setMessage(message)
            .show()
    }

    fun showPopup() {
        val mainView = activity.window.decorView
        val rect = Rect()
        mainView.getWindowVisibleDisplayFrame(rect)
        setWidth(mainView.width)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(mainView, Gravity.CENTER, 0, 0)
    }

    private fun submitNewPassword(currentPassword: String) {
        // If the buffer cannot become a String, the submit ends without any message.
        val passwordString = password.toStringOrNull() ?: return
        when (val validation = ValidationUtils.validatePassword(passwordString, 1)) {
            is ValidationResult.ValidationFailure -> {
                // A failure whose message is null returns without telling the user anything.
                validation.message?.let {
                    ToastUtils.show(activity, it)
                }
                return
            }
            else -> {
            }
        }
        // Reached only after both checks pass, and the popup is not dismissed here.
        onChangePassword(currentPassword, passwordString)
    }

}
