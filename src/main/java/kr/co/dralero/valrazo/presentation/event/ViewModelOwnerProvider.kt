/*
 * Invokes the wrapped producer anew on each call, with nothing cached between calls.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
