/*
 * Returns the host activity's default view model factory when invoked.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProvider7(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException through requireActivity if the fragment has no activity
        // yet.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
