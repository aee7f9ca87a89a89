/*
 * A ViewPager2 adapter with one page per entry in the given list. Each page is built by
 * AnnualAwardFragment.newInstance from its position alone, and the list entries themselves are
 * never passed to the pages.
 */
package kr.co.dralero.valrazo.presentation.award.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AnnualAwardAdapter(fragment: Fragment, annualAwards: List<*>) : FragmentStateAdapter(fragment) {
    private val annualAwards: List<*>

    init {
        this.annualAwards = annualAwards
    }

    override fun getItemCount(): Int {
        return annualAwards.size
    }

    override fun createFragment(position: Int): Fragment {
        return AnnualAwardFragment.newInstance(position)
    }
}
