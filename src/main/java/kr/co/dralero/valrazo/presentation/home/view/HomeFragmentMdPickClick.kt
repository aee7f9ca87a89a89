/*
 * Click listener for one MD pick entry that forwards its index and item to
 * HomeFragment.onMdPickClicked, ignoring the clicked View.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.view.View
import kotlin.Unit
import kotlin.jvm.functions.Function1
import mdpick.MdPickItem

class HomeFragmentMdPickClick(
    private val homeFragment: HomeFragment,
    private val index: Int,
    private val mdPick: MdPickItem,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        homeFragment.onMdPickClicked(index, mdPick)
    }

}
