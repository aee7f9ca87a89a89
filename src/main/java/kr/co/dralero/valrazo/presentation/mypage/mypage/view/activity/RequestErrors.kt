package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.app.Activity
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.handleError as showRequestFailed

/** A request of the screen failed: tells the user so. */
fun KeyboardUtils.handleRequestError(activity: Activity) = activity.showRequestFailed()

/** Same as [handleRequestError], for the view model's error state. */
fun KeyboardUtils.handleError(activity: Activity) = activity.showRequestFailed()
