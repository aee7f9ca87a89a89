/*
 * Returns the fragment it was constructed with, unchanged, on each invoke.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
