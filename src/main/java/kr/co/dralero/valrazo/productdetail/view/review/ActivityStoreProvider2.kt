/*
 * Gives the activity's ViewModelStore, so fragments of one activity can share the ViewModels kept
 * in it.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityStoreProvider2(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // It throws when no activity is attached.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
