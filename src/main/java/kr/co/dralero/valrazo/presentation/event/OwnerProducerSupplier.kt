/*
 * Narrows an untyped producer to a ViewModelStoreOwner producer; a null or non-owner result makes
 * the cast throw.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerSupplier(
    private val ownerProducer: () -> Any?,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
