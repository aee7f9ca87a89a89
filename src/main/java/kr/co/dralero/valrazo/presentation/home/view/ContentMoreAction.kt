/*
 * A no-argument callback that first starts the screen built by the fragment's intent factory, then
 * records a typed UI click event.
 */
package kr.co.dralero.valrazo.presentation.home.view

import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import androidx.core.os.bundleOf

/** 콘텐츠 섹션 "더보기": 화면을 열고 클릭 이벤트를 기록한다. */
class ContentMoreAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        // Navigation runs before logging, so if starting the Activity throws, no event is
        // recorded.
        fragment.startActivity(
            fragment.createValraZoPlusIntent.create(fragment.requireContext())
        )
        // requireContext is called again here, so the fragment must still be attached after
        // startActivity returns.
        EventTracker.logTypedEvent(
            fragment.requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "content_list_view", "ui_name" to "content_more_btn")
        )
    }
}
