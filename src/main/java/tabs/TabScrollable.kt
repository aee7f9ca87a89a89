package tabs

/** A tab page whose list can go back to the top (the tab's re-tap). */
interface TabScrollable {
    fun scrollToTop()
}
