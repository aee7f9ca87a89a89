/*
 * Each invoke yields the single fragment captured when it was built.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment

internal class FragmentSupplier(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
