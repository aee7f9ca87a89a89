package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Size
import androidx.annotation.StringRes
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder

/** Closing a screen with or without a message, the network-error message, a yes/no question, dp to px. */
object ActivityUtils {

    /** The screen needs a signed-in user: the entrance (sign-in) opens instead of it. */
    @JvmStatic
    fun startLogin(activity: Activity) {
        activity.startActivity(Intent(activity, kr.co.dralero.valrazo.presentation.home.view.EntranceActivity::class.java))
        activity.finish()
    }

    @JvmStatic
    fun getScreenSize(activity: Activity): Size =
        activity.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    /** The screen can't show what it was opened for: it says so and closes. */
    @JvmStatic
    fun finishWithError(activity: Activity) {
        finishWithMessage(activity, activity.getString(R.string.data_receive_fail))
    }

    @JvmStatic
    fun finishWithMessage(activity: Activity, message: String) {
        ToastUtils.show(activity, message)
        activity.finish()
    }

    @JvmStatic
    fun finishScreen(activity: Activity) {
        activity.finish()
    }

    @JvmStatic
    fun showNetworkError(activity: Activity) {
        if (!activity.isFinishing) ToastUtils.show(activity, R.string.data_receive_fail)
    }

    /** Asks [messageResId]; [onResult] gets true for the positive button, false for the negative one. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        @StringRes messageResId: Int,
        @StringRes positiveTextResId: Int = android.R.string.ok,
        @StringRes negativeTextResId: Int = android.R.string.cancel,
        onResult: (Boolean) -> Unit
    ) {
        DialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(positiveTextResId) { dialog, _, _ -> dialog.dismiss(); onResult(true) }
            .setNegativeButton(negativeTextResId) { dialog, _, _ -> dialog.dismiss(); onResult(false) }
            .show()
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
