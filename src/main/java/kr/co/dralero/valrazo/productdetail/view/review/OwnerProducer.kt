/*
 * Forwards each call to the wrapped owner producer.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Each invocation calls the producer again, and nothing is cached.
        return ownerProducer()
    }
}
