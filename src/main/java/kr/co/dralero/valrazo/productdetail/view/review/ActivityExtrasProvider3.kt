/*
 * Resolves creation extras: the producer's non-null result comes first, and the host activity's
 * default extras are the fallback.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class ActivityExtrasProvider3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment,
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // It fails with an exception while the fragment is detached from its activity.
        return thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
