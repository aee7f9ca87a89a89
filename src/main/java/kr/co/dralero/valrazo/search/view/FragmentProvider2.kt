/*
 * Returns the Fragment given at construction on every invoke, as a zero-argument producer.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment

class FragmentProvider2(
    private val thisViewModels: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
