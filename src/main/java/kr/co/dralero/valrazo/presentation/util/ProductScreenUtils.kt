package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder

/** Emits [block] of the latest values each time either source changes, once both have a value. */
fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, block: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    val update = {
        val a = first.value
        val b = second.value
        if (a != null && b != null) result.value = block(a, b)
    }
    result.addSource(first) { update() }
    result.addSource(second) { update() }
    return result
}

/** No one is signed in: the app starts again from its launcher, which leads to sign-in, and the screen closes. */
fun handleInvalidUser(activity: Activity) {
    activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
        activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
    activity.finish()
}

fun resetTabStyle(tabLayout: TabLayout) = tabLayout.styleTabLayout()

fun showToast(context: Context, @StringRes messageRes: Int) = ToastUtils.showToast(context, messageRes)

/** A question with two buttons; [onResult] gets true for the positive one. */
fun showMessageDialog(
    activity: Activity,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    @StringRes negativeRes: Int,
    onResult: (Boolean) -> Unit
) {
    DialogBuilder(activity)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setPositiveButton(positiveRes) { dialog, _, _ -> dialog.dismiss(); onResult(true) }
        .setNegativeButton(negativeRes) { dialog, _, _ -> dialog.dismiss(); onResult(false) }
        .show()
}
