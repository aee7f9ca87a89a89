/*
 * Returns the activity's ViewModelStore, so view models stored through it are scoped to the
 * activity.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityStoreProvider6(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Requires an attached fragment.
        return fragment.requireActivity().viewModelStore
    }
}
