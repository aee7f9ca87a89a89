/*
 * Hands out the Activity-scoped store, so ViewModels created through it are shared with the
 * Activity.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.fragment.app.Fragment

/** Supplies the host Activity's [androidx.lifecycle.ViewModelStore]. */
class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // requireActivity throws when the fragment has no Activity.
        return fragment.requireActivity().viewModelStore
    }
}
