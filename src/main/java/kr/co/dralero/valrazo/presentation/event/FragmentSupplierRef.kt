/*
 * Hands back the same fragment reference it received at construction, every call.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

internal class FragmentSupplierRef(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
