/*
 * Turns callback-style Android APIs into suspending calls: LiveData.await returns the first value
 * its observer receives on the main thread, and Animator.awaitEnd returns when the animator ends.
 * Each removes its observer or listener once it has fired, and cancelling the waiting coroutine
 * removes the observer or cancels the animator.
 */
package kr.co.dralero.valrazo.presentation.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspends until this LiveData delivers a value to an observer on the main thread.
 */
suspend fun <T> LiveData<T>.await(): T = withContext(Dispatchers.Main.immediate) {
    suspendCancellableCoroutine { continuation ->
        val observer = OnceObserver<T>(this@await, continuation)
        // observeForever delivers an already-set value at once, so await can return the current
        // value without waiting for a new change.
        observeForever(observer)
        continuation.invokeOnCancellation {
            removeObserver(observer)
        }
    }
}

suspend fun Animator.awaitEnd() {
    suspendCancellableCoroutine<Unit> { cont ->
        cont.invokeOnCancellation { this@awaitEnd.cancel() }
        this@awaitEnd.addListener(object : AnimatorListenerAdapter() {
            // Starts true and only a cancel clears it, so an end that follows a cancel cancels the
            // coroutine instead of resuming it.
            var completed = true

            override fun onAnimationCancel(animation: Animator) {
                completed = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removing the listener keeps a restarted animator from calling into a
                // continuation that has already finished.
                animation.removeListener(this)
                if (cont.isActive) {
                    if (completed) cont.resume(Unit)
                    else cont.cancel()
                }
            }
        })
    }
}

private class OnceObserver<T>(
    private val liveData: LiveData<T>,
    private val continuation: CancellableContinuation<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        liveData.removeObserver(this)
        continuation.resume(value)
    }
}
