/*
 * Picks the factory for creating a view model. It uses the owner's default factory when the owner
 * provides one, and otherwise the fragment's own default factory.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        
        // Reading the lazy value resolves the owner on the first call.
        val productVm = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        val factory = productVm?.defaultViewModelProviderFactory
        
        return factory ?: fragment.defaultViewModelProviderFactory
    }
    
}
