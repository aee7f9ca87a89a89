/*
 * Returns creation extras in priority order: the producer's non-null result, then the owner's
 * defaults, then CreationExtras.Empty.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The null case falls through, so a producer returning null behaves like no producer.
        extrasProducer?.invoke()?.let { return it }
        // The owner is resolved only if the producer gives nothing.
        val owner = ownerDelegate.value
        // Owners without a default factory supply no extras
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
