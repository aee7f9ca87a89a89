/*
 * A no-argument callback that asks the fragment's main activity to change its selected tab.
 */
package kr.co.dralero.valrazo.presentation.home.view

/** 메인 액티비티의 쇼핑 탭으로 전환한다. */
class ShoppingTabAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        // selectTab receives the tab's position index, not the MainTab value itself.
        fragment.mainActivity.selectTab(
            kr.co.dralero.valrazo.presentation.main.model.MainTab.SHOPPING.position
        )
    }
}
