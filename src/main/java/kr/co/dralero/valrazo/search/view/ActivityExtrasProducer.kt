/*
 * Supplies CreationExtras for a fragment's view model, preferring a caller-supplied producer and
 * falling back to the hosting activity's default extras.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        // A missing producer and a producer that returns null both fall through to the activity's
        // extras.
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
