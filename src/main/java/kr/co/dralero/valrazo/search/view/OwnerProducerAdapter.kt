/*
 * Forwards each invoke to the owner producer, so a fresh call is made every time.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerAdapter(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
