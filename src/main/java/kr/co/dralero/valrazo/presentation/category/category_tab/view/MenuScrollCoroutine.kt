package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * 스크롤 이벤트를 끈 상태에서 선택된 메뉴 위치로 메뉴 목록을 애니메이션 없이 스크롤한 뒤 스크롤 이벤트를 다시 켜는 코루틴
 */
internal suspend fun MenuScrollCoroutine(
    scrollEventEnabled: MutableState<Boolean>,
    menuSelectedIndex: MutableIntState,
    menuScrollState: LazyListState
) {
    // Scroll events go off first, so listeners that check scrollEventEnabled do not treat the jump
    // below as user scrolling. They come back on only after the scroll returns.
    disableScrollEventView(
        scrollEventEnabled = scrollEventEnabled
    )
    scrollToMenuView(
        menuSelectedIndex = menuSelectedIndex,
        menuScrollState = menuScrollState,
        initialOffset = 0,
        isAnimation = false
    )
    enableScrollEventView(
        scrollEventEnabled = scrollEventEnabled
    )
}
