/*
 * Shows short toasts, with every overload passing through the CharSequence show so its
 * empty-message check covers them all.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts of a message or a string resource. */
object ToastUtils {

    @JvmStatic
    fun show(context: Context, message: CharSequence?) {
        // A null or empty message shows nothing, but a blank one such as " " still shows.
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The resource is read as a string first, so an empty string resource shows nothing too.
     */
    @JvmStatic
    fun show(context: Context, @StringRes messageRes: Int) = show(context, context.getString(messageRes))

    @JvmStatic
    fun showToast(context: Context, message: CharSequence?) = show(context, message)

    @JvmStatic
    fun showToast(context: Context, @StringRes messageRes: Int) = show(context, messageRes)

    @JvmStatic
    fun showMessage(context: Context, message: CharSequence?) = show(context, message)
}
