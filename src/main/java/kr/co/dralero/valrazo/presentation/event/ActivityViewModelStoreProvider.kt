/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept there outlive this fragment's
 * own store.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Fails with IllegalStateException before attachment.
        return fragment.requireActivity().viewModelStore
    }
}
