/*
 * Builds a two-button message dialog: the Builder collects the title, message, button texts,
 * listeners and cancel flags, and create() pushes them into the data-bound layout of a new
 * ContentDialog. The binding is inflated at construction, so create() can fill it before the
 * dialog is shown. onCreate then attaches its root as the window content, and show() is create()
 * followed by Dialog.show().
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import databinding.DialogContentBinding

class ContentDialog(context: Context) : Dialog(context) {
    /**
     * Owned by this dialog and filled from the Builder, which as a nested class can reach this
     * private field.
     */
    private val binding: DialogContentBinding = DialogContentBinding.inflate(LayoutInflater.from(context))

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeText: CharSequence? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var cancelable: Boolean = true
        private var canceledOnTouchOutside: Boolean = true

        // Resource overloads resolve the text through Context.getText right away, which keeps any
        // styling, and then delegate to the CharSequence setters.
        fun setMessage(resId: Int): Builder {
            return setMessage(context.getText(resId))
        }

        fun setTitle(resId: Int): Builder {
            return setTitle(context.getText(resId))
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(i: Boolean): Builder {
            canceledOnTouchOutside = i
            return this
        }

        fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener?): Builder {
            return setPositiveButton(context.getText(resId), listener)
        }

        fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener?): Builder {
            return setNegativeButton(context.getText(resId), listener)
        }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        // Null texts and listeners are passed on as they are, and a button whose listener is null
        // does nothing when tapped.
        fun create(): Dialog {
            val dialog = ContentDialog(context)
            dialog.binding.setTitle(title)
            dialog.binding.setMessage(message)
            dialog.binding.setPositiveText(positiveText)
            dialog.binding.positiveButton.setOnClickListener { view -> onPositiveClick(dialog, view) }
            dialog.binding.setNegativeText(negativeText)
            dialog.binding.negativeButton.setOnClickListener { view -> onNegativeClick(dialog, view) }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            return dialog
        }

        // Neither click handler dismisses the dialog, so a listener that wants it closed must call
        // dismiss on the DialogInterface it is given, together with the matching BUTTON_POSITIVE
        // or BUTTON_NEGATIVE constant.
        private fun onNegativeClick(dialog: ContentDialog, view: View) {
            negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveClick(dialog: ContentDialog, view: View) {
            positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }

        fun show(): Dialog {
            val dialog = create()
            dialog.show()
            return dialog
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before content is added, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val window = window
        // Clears the default window background so that only the layout's own shape shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
