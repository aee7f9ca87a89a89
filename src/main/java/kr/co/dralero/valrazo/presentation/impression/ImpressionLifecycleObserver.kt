package kr.co.dralero.valrazo.presentation.impression

import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Observes a screen's lifecycle for its window: when the screen is destroyed, the impressions still
 * pending for the window's views are dropped. The window is held weakly.
 */
class ImpressionLifecycleObserver(private val window: WeakReference<Window>) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        ImpressionTracker.cancelImpressionsRecursive(window.get()?.peekDecorView())
    }
}
