/*
 * Resolves the CreationExtras for a view model request lazily and computes them afresh on each
 * invoke, with no caching.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasDefaultProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * ownerDelegate.value is read only when the producer is missing or yields null, so the owner
     * is not forced otherwise. For example, a null producer and an owner without a default factory
     * give Empty.
     */
    override fun invoke(): CreationExtras {
        // Produced extras first, then the owner's defaults, else empty extras.
        var result: CreationExtras = extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
        return result
    }
}
