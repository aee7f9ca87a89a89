/*
 * Provides the default ViewModel factory of the fragment's activity, looked up anew each time it
 * is called.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class ActivityFactoryProvider6(
    private val thisActivityViewModels: Fragment,
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when detached.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
