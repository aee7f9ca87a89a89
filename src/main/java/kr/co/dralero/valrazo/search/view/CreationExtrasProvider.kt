/*
 * Supplies CreationExtras for view model creation as a function value.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// viewModels 위임: CreationExtras 해석 + defaultViewModelCreationExtras fallback.
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Takes the first available source in this order: the explicit producer, then the owner's
     * default extras if the owner has a default factory, then empty extras. The lazy owner is
     * resolved only when no producer is given.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
