/*
 * Returns the same Fragment instance on every invocation.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
