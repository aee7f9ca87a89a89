package ti

/** A row of the withdrawal page: a reason the member may tick ([Checkable]) and the page's fixed rows. */
sealed class MyPageItem {
    data class Checkable(val id: Int = 0, val name: String = "", val checked: Boolean = false) : MyPageItem()
    object Banner : MyPageItem()
    object Menu : MyPageItem()
    object Footer : MyPageItem()
    object Header : MyPageItem()
    object Divider : MyPageItem()
}
