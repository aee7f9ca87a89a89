/*
 * Returns the Fragment given at construction, unchanged, on every call.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

class ActivityFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
