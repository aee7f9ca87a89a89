/*
 * Wraps an owner producer and calls it again on every invoke, with no caching of the result.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner

internal class NavOwnerAdapter(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
