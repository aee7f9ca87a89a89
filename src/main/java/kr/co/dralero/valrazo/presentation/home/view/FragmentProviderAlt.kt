/*
 * Wraps one Fragment as a no-argument function that returns the same instance on every call.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : kotlin.jvm.functions.Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
