package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import androidx.annotation.StringRes

/** A short toast with [message] (see [ToastUtils]). */
fun Context.showToast(message: CharSequence?) = ToastUtils.showToast(this, message)

fun Context.showToast(@StringRes messageRes: Int) = ToastUtils.showToast(this, messageRes)
