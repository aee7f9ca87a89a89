/*
 * Supplies CreationExtras for building a view model by trying three sources in order: the optional
 * producer, the owner's default extras, then an empty set.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ExtrasProducer3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    
    override fun invoke(): CreationExtras {
        val factory = extrasProducer?.invoke()
        if (factory != null) return factory
        
        // Reading the lazy value resolves the owner; an owner without a default factory falls back
        // to Empty.
        val productVm = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return if (productVm != null) {
            productVm.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
