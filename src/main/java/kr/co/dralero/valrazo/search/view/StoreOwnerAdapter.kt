/*
 * Forwards each invoke to the owner producer and does not cache what it returns.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerAdapter(
    private val ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
