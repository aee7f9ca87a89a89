package page

/** A page of the shopping tab: its screen name for the logs, whether it shows anything yet, refresh and scroll to the top. */
interface ShoppingPage {
    fun getScreenName(): String
    fun isScreenEmpty(): Boolean
    fun refresh()
    fun scrollToTop()
}
