package kr.co.dralero.valrazo.common.extension

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short haptic pulse of [milliseconds] at [amplitude] (1-255); nothing where there is no vibrator. */
fun Context.vibrate(milliseconds: Long, amplitude: Int) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
}
