/*
 * Pauses the caller, then schedules UI work on the fragment's binding as a child of the receiver
 * scope without waiting for it.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 50ms 지연 후 메인 디스패처에서 binding.scrollView.q(130) 실행
internal suspend fun CoroutineScope.runDelayedBinding(
    outer: ProductDetailTabReviewIngredientFragment,
) {
    delay(50L)
    launch(Dispatchers.Main) {
        // The binding is read only after the wait, on the main thread.
        val b = outer.binding
        b.scrollView.q(130)
    }
}
