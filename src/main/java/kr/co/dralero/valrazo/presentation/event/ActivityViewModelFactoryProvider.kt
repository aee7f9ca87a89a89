/*
 * Looks up the hosting activity's default ViewModelProvider.Factory each time it is invoked, not
 * once at construction.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
