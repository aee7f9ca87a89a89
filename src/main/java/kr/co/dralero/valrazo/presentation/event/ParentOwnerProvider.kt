/*
 * Delegates to the wrapped producer each time and keeps nothing between invocations.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStoreOwner

class ParentOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
