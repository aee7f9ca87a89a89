/*
 * Calls the wrapped producer on every invocation, so no owner is cached between calls.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
