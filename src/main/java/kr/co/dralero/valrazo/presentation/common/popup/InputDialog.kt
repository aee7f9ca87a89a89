/*
 * Shows a non-cancelable dialog with one text field and confirm and cancel buttons, and passes the
 * entered text or the cancel tap to a Listener, which must dismiss it itself. Text, hint and
 * length limit are applied to the field right away and also kept in fields, so onCreate can apply
 * them again when the content is attached. Showing the dialog focuses the field and raises the
 * soft keyboard.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.binding.InputDialogBinding

class InputDialog(context: Context, private val listener: Listener) : Dialog(context) {

    private lateinit var editInputFilter: Array<InputFilter>
    private var text: CharSequence? = null
    /**
     * onCreate reads this without an initialization check, so setHint must be called before the
     * dialog is first shown.
     */
    private lateinit var editHint: CharSequence

    private val binding: InputDialogBinding by lazy {
        InputDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }
    /**
     * Reading binding here forces the lazy inflation during construction, so the setters can write
     * to the field before show().
     */
    private val editText: EditText = binding.detailRouteEdit

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when it is currently attached to this field.
        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun setText(value: CharSequence?) {
        text = value
        editText.setText(value)
    }

    fun setHint(value: CharSequence) {
        editHint = value
        editText.hint = value
    }

    fun setMaxLength(maxLength: Int) {
        editInputFilter = arrayOf(InputFilter.LengthFilter(maxLength))
        editText.filters = editInputFilter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, because the platform only accepts window features at
        // that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        editText.hint = editHint
        editText.setText(text)
        if (this::editInputFilter.isInitialized) {
            editText.filters = editInputFilter
        }
        binding.confirm.setOnClickListener {
            listener.onConfirm(this@InputDialog, editText.text.toString())
        }
        binding.cancel.setOnClickListener {
            listener.onCancel(this@InputDialog)
        }
        // Back presses and outside touches do not close the dialog; only the listener's handling
        // of confirm or cancel does.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        editText.clearFocus()
        super.dismiss()
    }

    override fun show() {
        super.show()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Focus the input and open the keyboard once the view is laid out.
        editText.post(Runnable {
            editText.requestFocus()
            editText.setSelection(editText.length())
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        })
    }

    interface Listener {
        fun onConfirm(inputDialog: InputDialog, text: String)
        fun onCancel(inputDialog: InputDialog)
    }
}
