/*
 * Holds one mutable flag that records whether the notice popup is showing.
 */
package notice

data class NoticePopupState(
    var isNoticePopupShowing: Boolean = false,
)
