package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity

/** Soft keyboard, dp conversion and the short error toasts that screens share. */
object KeyboardUtils {

    /** Opens the app's page in the store. */
    @JvmStatic
    fun openStore(activity: Activity) = ApplicationUtil.goToAppRating(activity)

    /** Hides the keyboard of [activity]'s focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    /** Hides the keyboard shown for [view]. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard if [context] is an activity. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        (context as? Activity)?.let { hideKeyboard(it) }
    }

    @JvmStatic
    fun hideKeyboard(view: View, context: Context) = hideKeyboard(view)

    /** Focuses [view] and shows the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity) {
        activity.currentFocus?.let { showKeyboard(it) }
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) = showKeyboard(view)

    @JvmStatic
    fun showKeyboard(view: View, context: Context) = showKeyboard(view)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun showToast(context: Context, @StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The common "could not load, try again later" toast. */
    @JvmStatic
    fun showErrorToast(context: Context) = showToast(context, R.string.error_message_try_again_later)

    /** A screen's failed state: the try-again-later toast. */
    @JvmStatic
    fun showErrorState(context: Context) = showErrorToast(context)

    /** A failed request: the network error toast. */
    @JvmStatic
    fun showRequestError(context: Context) = showNetworkError(context)

    @JvmStatic
    fun showError(context: Context) = showErrorToast(context)

    @JvmStatic
    fun showNetworkError(context: Context) = showToast(context, R.string.error_message_network)

    /** A short message toast (nothing for an empty message). */
    @JvmStatic
    fun showMessage(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) showToast(context, message)
    }

    /** A dialog with a positive and a negative button; [callback] gets true, false, or null when it is cancelled. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, @StringRes titleRes: Int, message: String?, @StringRes positiveRes: Int,
                          @StringRes negativeRes: Int, callback: (Boolean?) -> Unit) {
        var answered = false
        DialogBuilder(activity).setTitle(titleRes).setMessage(message)
            .setPositiveButton(positiveRes) { _, _, _ -> answered = true; callback(true) }
            .setNegativeButton(negativeRes) { _, _, _ -> answered = true; callback(false) }
            .setOnDismissListener { if (!answered) callback(null) }
            .show()
    }

    /** The common error toast, then the screen closes. */
    @JvmStatic
    fun showErrorAndFinish(activity: Activity) {
        showErrorToast(activity)
        activity.finish()
    }

    /** No one is signed in: the entrance (sign-in) screen opens and [activity] closes. */
    @JvmStatic
    fun startLogin(activity: Activity) {
        activity.startActivity(EntranceActivity.EntranceIntentFactory().createIntent(activity))
        activity.finish()
    }
}
