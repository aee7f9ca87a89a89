/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it live at activity
 * scope.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityStoreProvider(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws if the fragment is detached.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
