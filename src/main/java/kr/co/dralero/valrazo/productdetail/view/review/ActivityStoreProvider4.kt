/*
 * Returns the ViewModelStore owned by the fragment's activity, which keeps its ViewModels at
 * activity level.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityStoreProvider4(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws if the fragment has no activity.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
