/*
 * Builds CreationExtras in priority order: a non-null producer result, then the owner's default
 * extras, then empty extras.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A producer that returns null falls through exactly as if no producer had been given.
        extrasProducer?.invoke()?.let { return it }
        // The lazy owner is resolved only when the producer yields nothing.
        val owner = ownerDelegate.value
        // Owners without a default factory supply no extras
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
