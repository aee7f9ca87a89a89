/*
 * Delegates owner lookup to the given producer function.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The producer is re-run on every call, with no caching.
        return ownerProducer()
    }
}
