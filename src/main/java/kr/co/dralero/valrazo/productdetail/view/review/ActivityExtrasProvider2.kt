/*
 * Gives ViewModel creation extras from the optional producer when it returns non-null; otherwise
 * it uses the host activity's defaults.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class ActivityExtrasProvider2(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment,
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // This throws if the fragment is not attached to an activity.
        return thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
