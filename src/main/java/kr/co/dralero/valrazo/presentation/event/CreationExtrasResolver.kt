/*
 * Supplies CreationExtras for a view model request and works them out again on every invoke.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasResolver(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer's result wins when the producer exists and returns non-null. Only otherwise
        // is ownerDelegate.value read; its default extras are used if it has a default factory,
        // else CreationExtras.Empty.
        var result: CreationExtras = extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
        return result
    }
}
