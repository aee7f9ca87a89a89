/*
 * Extends the PhotoView attacher so a listener learns whether `A()` differs from `z()` after each
 * `b` call, and so that touches first trigger haptic feedback or `performClick` before the parent
 * handles them.
 */
package kr.co.dralero.valrazo.presentation.common.custom

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoViewAttacher

class ZoomScaleAttacher(imageView: ImageView) : PhotoViewAttacher(imageView) {
    /**
     * A null value means no listener, and the call is skipped.
     */
    var onScaleChanged: ((isZoomed: Boolean) -> Unit)? = null

    override fun b(scale: Float, focalX: Float, focalY: Float) {
        super.b(scale, focalX, focalY)
        onScaleChanged?.invoke(A() != z())
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            // When a non-primary finger lifts while `A()` is at or below `z()`, the view vibrates
            // even if system haptics are off.
            MotionEvent.ACTION_POINTER_UP -> if (A() <= z()) {
                v?.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }

            // Reports a click on the final lift; the parent still receives every event.
            MotionEvent.ACTION_UP -> v?.performClick()
        }
        return super.onTouch(v, event)
    }

    override fun y(): Float {
        return super.x()
    }
}
