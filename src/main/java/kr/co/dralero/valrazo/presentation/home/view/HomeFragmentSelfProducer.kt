/*
 * Returns the fragment passed in at construction every time it is invoked.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class HomeFragmentSelfProducer(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
