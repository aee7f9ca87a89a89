/*
 * Returns the Fragment supplied at construction on every call.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
