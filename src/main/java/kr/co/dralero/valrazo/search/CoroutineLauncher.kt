package kr.co.dralero.valrazo.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 코루틴 런처
 * 위의 두 가지 구독자를 launch { … } 로 감싸서 실행
 */
class CoroutineLauncher(
    private val activity: ProductReviewActivity
) {
    /**
     * Each collector gets its own launch, because collecting one flow suspends and would block the
     * other.
     */
    fun launch(scope: CoroutineScope) {
        scope.launch { ObserveStateCollector(activity).collect() }
        scope.launch { ButtonStateObserver(activity).observe() }
    }
}
