/*
 * Forwards a tab index unchanged to onTabClicked, whether through onTabSelected or invoked
 * directly.
 */
package kr.co.dralero.valrazo.search.view

// onTabClicked(it)를 포워딩.
class TabClickHandler(
    private val onTabClicked: (Int) -> Unit,
) : (Int) -> Unit {
    fun onTabSelected(tabIndex: Int) {
        onTabClicked(tabIndex)
    }

    override fun invoke(tabIndex: Int) {
        onTabSelected(tabIndex)
    }
}
