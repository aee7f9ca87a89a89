package kr.co.dralero.valrazo.presentation.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The app's message dialog ([DialogBuilder2]) over android.app.AlertDialog: a title, a message, an
 * optional image and up to two buttons. A button's listener gets the dialog, the button and the
 * tag stored under the button's name (see [setTag]); a null listener just closes the dialog.
 * [context] may be null (no screen at hand): then nothing is built or shown.
 */
open class DialogBuilder(private val context: Context?) : DialogBuilder2 {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    @DrawableRes private var imageResId: Int = 0
    private var positive: Pair<CharSequence, ((DialogInterface, Int, Any?) -> Unit)?>? = null
    private var negative: Pair<CharSequence, ((DialogInterface, Int, Any?) -> Unit)?>? = null
    private var onKeyListener: DialogInterface.OnKeyListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private val tags = mutableMapOf<String, Any?>()
    private var dialog: AlertDialog? = null

    private fun text(@StringRes id: Int): CharSequence = context?.getText(id) ?: ""

    override fun setTitle(titleId: Int): DialogBuilder = apply { title = text(titleId) }

    override fun setTitle(title: CharSequence?): DialogBuilder = apply { this.title = title }

    override fun setMessage(messageId: Int): DialogBuilder = apply { message = text(messageId) }

    override fun setMessage(message: CharSequence?): DialogBuilder = apply { this.message = message }

    fun messageRes(@StringRes messageId: Int): DialogBuilder = setMessage(messageId)

    fun message(message: CharSequence?): DialogBuilder = setMessage(message)

    fun setImageResId(@DrawableRes resId: Int): DialogBuilder = apply { imageResId = resId }

    override fun setPositiveButton(textId: Int, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        apply { positive = text(textId) to listener }

    override fun setPositiveButton(plString: CharSequence, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        apply { positive = plString to listener }

    fun positiveButtonRes(@StringRes textId: Int, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        setPositiveButton(textId, listener)

    /** The single button of a notice dialog (the positive one). */
    fun setButton(@StringRes textId: Int, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        setPositiveButton(textId, listener)

    override fun setNegativeButton(textId: Int, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        apply { negative = text(textId) to listener }

    override fun setNegativeButton(nString: CharSequence, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        apply { negative = nString to listener }

    fun negativeButtonRes(@StringRes textId: Int, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
        setNegativeButton(textId, listener)

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?): DialogBuilder =
        apply { this.onKeyListener = onKeyListener }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): DialogBuilder =
        apply { this.onDismissListener = onDismissListener }

    override fun setTag(tagName: String, `val`: Any?): DialogBuilder = apply { tags[tagName] = `val` }

    override fun isShowing(): Boolean = dialog?.isShowing == true

    /** The dialog, or null when there is no context to build it in. */
    fun build(): AlertDialog? {
        val context = context ?: return null
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        if (imageResId != 0) builder.setIcon(imageResId)
        positive?.let { (label, listener) ->
            builder.setPositiveButton(label) { d, which -> listener?.invoke(d, which, tags[POSITIVE]) ?: d.dismiss() }
        }
        negative?.let { (label, listener) ->
            builder.setNegativeButton(label) { d, which -> listener?.invoke(d, which, tags[NEGATIVE]) ?: d.dismiss() }
        }
        onKeyListener?.let { builder.setOnKeyListener(it) }
        onDismissListener?.let { builder.setOnDismissListener(it) }
        return builder.create().also { dialog = it }
    }

    override fun create(): AlertDialog? = build()

    override fun show() {
        build()?.show()
    }

    companion object {
        /** Shows a notice with [message] and one confirm button on [activity]. */
        @JvmStatic
        fun show(activity: Activity, message: String?) {
            if (activity.isFinishing) return
            DialogBuilder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
        }

        /** Tag names whose value goes to the positive / negative button's listener. */
        const val POSITIVE = "positive"
        const val NEGATIVE = "negative"
    }
}

/** The same builder under the name the notice-dialog callers use. */
typealias AlertDialogBuilder = DialogBuilder
