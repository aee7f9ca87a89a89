package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import android.widget.Toast
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils

/** A member-only screen opened without a signed-in member: says so and closes. */
fun KeyboardUtils.handleMissingUser(activity: Activity) {
    Toast.makeText(activity, R.string.mypage_sign_in_needed, Toast.LENGTH_SHORT).show()
    activity.finish()
}

/** Same as [handleMissingUser], under the name the favourite screens call. */
fun KeyboardUtils.showLoginRequired(activity: Activity) = handleMissingUser(activity)
