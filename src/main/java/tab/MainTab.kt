package tab

/** A page of a main tab: its screen name for logs, back to the top, reload. */
interface MainTab {
    fun getScreenName(): String
    fun scrollToTop()
    fun refresh()
}
