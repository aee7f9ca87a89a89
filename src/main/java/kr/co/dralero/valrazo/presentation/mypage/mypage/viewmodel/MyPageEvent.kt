/*
 * Reload and refresh signals; each one is a separate object.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

sealed class MyPageEvent(timestamp: Long = System.currentTimeMillis()) {
    class ReloadEvent : MyPageEvent()
    class RefreshEvent : MyPageEvent()
}
