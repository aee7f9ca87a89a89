/*
 * Supplies CreationExtras for a ViewModel lookup, trying the caller's producer first, then the
 * owner's default extras, then an empty set.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val function0 = extrasProducer
        // A missing producer and a producer that returns null both fall through to the owner.
        if (function0 != null) {
            val creationExtras = function0.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // The lazy owner is first read here, so it is resolved only when the producer gave no
        // extras.
        val owner = ownerDelegate.value
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null

        if (factoryOwner != null) {
            return factoryOwner.defaultViewModelCreationExtras
        }
        // Owners without a default factory get CreationExtras.Empty.
        return CreationExtras.Empty
    }
}
