/*
 * Returns the CreationExtras for a view model request, preferring the supplied producer and
 * otherwise the host activity's defaults.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke() ?: run {
            // requireActivity throws when the fragment is not attached, so this fallback works
            // only after attachment.
            val activity = fragment.requireActivity()
            val extras = activity.defaultViewModelCreationExtras
            extras
        }
        return result
    }
}
