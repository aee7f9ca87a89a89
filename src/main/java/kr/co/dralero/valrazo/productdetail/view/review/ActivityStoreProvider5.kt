/*
 * Hands out the host activity's ViewModelStore, which gives the ViewModels kept in it activity
 * scope.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityStoreProvider5(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // It throws while the fragment is detached.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
