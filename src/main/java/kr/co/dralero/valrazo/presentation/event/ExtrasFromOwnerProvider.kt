/*
 * Provides CreationExtras for a view model lookup and resolves them anew whenever it is invoked.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasFromOwnerProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // If extrasProducer is absent or returns null, the owner's defaults are used when it
        // implements HasDefaultViewModelProviderFactory. Failing both, Empty is returned.
        var result: CreationExtras = extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
        return result
    }
}
