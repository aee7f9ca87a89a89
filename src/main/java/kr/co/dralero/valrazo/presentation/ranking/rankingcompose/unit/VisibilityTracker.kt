package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * [VisibilityTracker]는 특정 UI 요소가 부모 UI에 대해 일정 임계값(`visibleThreshold`) 이상 보일 때,
 * 일정 시간(`delayMillis`) 후에 해당 요소가 화면에 표시되었다고 판단하는 도구입니다.
 *
 * 이 도구는 `SubscribingEditorAdapter` 인터페이스를 구현하여, Composable의 가시성을 추적하고,
 * 사용자가 화면에서 특정 요소를 일정 시간 이상 보고 있는지를 감지하는 데 사용됩니다.
 *
 * ### 주요 기능:
 * - `delayMillis`: 가시성을 유지하는 시간(ms)을 설정합니다.
 * - `visibleThreshold`: 요소가 몇 %(0~1) 이상 보여야 가시성을 유지하는지 설정합니다.
 *
 * @param lifecycle 지연 타이머를 실행할 코루틴 스코프를 제공하는 Lifecycle 객체입니다.
 * @param delayMillis 요소가 가시성을 충족한 후 유지되어야 하는 시간(ms)입니다. 기본값은 300ms입니다.
 * @param visibleThreshold 요소가 몇 % 이상 보여야 가시성을 유지하는지 결정합니다. 기본값은 50%입니다.
 * @param onVisibleCallback 요소가 가시성 조건을 충족할 때 호출되는 콜백입니다. 기본값은 빈 콜백입니다.
 * @param onDisposeCallback 요소가 화면에서 사라지거나 가시성을 잃었을 때 호출되는 콜백입니다. 기본값은 빈 콜백입니다.
 */
internal class VisibilityTracker(
    private val lifecycle: Lifecycle,
    private val delayMillis: Long = 300,
    private val visibleThreshold: Float = 0.5f,
    private val onVisibleCallback: (Any) -> Unit = {},
    private val onDisposeCallback: (Any) -> Unit = {},
) : SubscribingEditorAdapter {

    // 가시성 이벤트를 발행하는 내부 MutableSharedFlow
    private val visibilityFlow = MutableSharedFlow<Any>()

    // 가시성 이벤트를 구독할 수 있도록 외부에 노출하는 SharedFlow
    private val visibilityFlowReadOnly: Flow<Any> = visibilityFlow.asSharedFlow()

    // tracker 의 job
    private var visibleJob: Job? = null

    // delayMillis 만큼 지연 타이머를 시작하는 함수
    private fun scheduleVisible(key: Any) {
        // There is one job for all keys, so while any timer is pending or has emitted, later calls
        // do nothing until cancelVisible clears it.
        if (visibleJob != null) {
            return
        }
        // onVisibleCallback runs immediately, while the flow event comes only after delayMillis.
        onVisibleCallback(key)
        visibleJob = lifecycle.coroutineScope.launch {
            delay(delayMillis)
            // The flow has no replay or buffer, so with no collector this event is dropped, and
            // with collectors emit suspends until they take it.
            visibilityFlow.emit(key)
        }
    }

    // 가시성이 사라졌을 때 타이머를 중지하는 함수
    override fun cancelVisible(key: Any) {
        // onDisposeCallback fires only when a job exists, once per started timer.
        if (visibleJob == null) {
            return
        }
        onDisposeCallback(key)
        visibleJob?.cancel()
        // The job is not cleared after it emits, so a key emits again only after visibility is
        // lost and regained.
        visibleJob = null
    }

    /**
     * ### `onBoundsChanged` 함수
     *
     * 이 함수는 Composable의 크기(`size`), 영역(`boundsRect`), ComposeView의 영역(`composeViewRect`)이 변경될 때 호출됩니다.
     * Composable이 ComposeView의 영역 안에서 얼마나 보이는지를 계산하여 가시성을 판단합니다.
     *
     * 1. **가시성 계산**: Composable의 크기와 ComposeView 영역과 겹치는 부분에 따른 가시성을 계산합니다.
     * 2. **비가시 처리**: Composable이 ComposeView의 영역을 벗어난 경우, 즉 보이지 않을 경우 `cancelVisible()`로 타이머를 취소합니다.
     * 3. **가시성 처리**: Composable이 일정 비율 이상 가시성을 확보한 경우, `scheduleVisible()`로 타이머를 시작합니다.
     *
     * @param key Composable의 고유 키입니다.
     * @param size Composable의 실제 크기입니다.
     * @param boundsRect Composable이 차지하는 영역입니다.
     * @param composeViewRect ComposeView가 차지하는 영역입니다.
     */
    @Suppress("LocalVariableName", "VariableNaming")
    override fun onBoundsChanged(key: Any, size: IntSize, boundsRect: Rect, composeViewRect: Rect) {
        val p_vsize = size.height * size.width

        val p_left = max(boundsRect.left, composeViewRect.left)
        // A negative overlap means no intersection on this axis; a zero overlap passes and leads
        // to visible 0.
        val p_dx = min(boundsRect.right, composeViewRect.right) - p_left
        if (p_dx < 0) {
            cancelVisible(key)
            return
        }

        val p_top = max(boundsRect.top, composeViewRect.top)
        val p_dy = min(boundsRect.bottom, composeViewRect.bottom) - p_top
        if (p_dy < 0) {
            cancelVisible(key)
            return
        }

        // Example: p_dx 50, p_dy 100 and p_vsize 10000 give 0.5, which meets the default threshold
        // because the comparison is inclusive.
        val visible = p_dx * p_dy / p_vsize

        if (visible >= visibleThreshold) {
            scheduleVisible(key)
        } else {
            cancelVisible(key)
        }
    }

    /**
     * ### `getEvents` 함수
     *
     * 이 함수는 Composable의 가시성 이벤트를 구독할 수 있도록 `Flow`를 반환합니다.
     * 외부에서 이 `Flow`를 구독하여 가시성 이벤트를 받아 처리할 수 있습니다.
     *
     * @return `visibilityFlowReadOnly`로, Composable의 가시성 이벤트를 방출하는 `Flow`입니다.
     */
    override fun getEvents(): Flow<Any> {
        return visibilityFlowReadOnly
    }

    companion object
}
