/*
 * Casts each result of the wrapped producer to ViewModelStoreOwner, failing if it is null or
 * another type.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> Any?,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
