package tab

/** A main tab's screen that hears its tab being selected again or its sub-tab picked. */
interface TabScreenListener {
    fun onTabReselected()

    fun onTabSelected(position: Int)
}
