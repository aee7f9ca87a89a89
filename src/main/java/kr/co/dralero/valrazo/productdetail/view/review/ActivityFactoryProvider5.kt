/*
 * Hands out the host activity's default ViewModelProvider.Factory, resolved through the fragment
 * on every invoke.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class ActivityFactoryProvider5(
    private val thisActivityViewModels: Fragment,
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This throws while the fragment lacks an activity.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
