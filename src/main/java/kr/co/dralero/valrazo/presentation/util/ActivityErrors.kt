package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import kr.co.dralero.valrazo.R

/** Tells the user that the request of this screen failed. */
fun Activity.handleError() {
    ToastUtils.show(this, R.string.error_request_failed)
}
