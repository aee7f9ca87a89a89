/*
 * Provides ViewModel creation extras, taking a non-null producer result first and falling back to
 * the host activity's default extras.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class ActivityExtrasProvider5(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment,
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // requireActivity raises an exception for a fragment not yet attached.
        return thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
