/*
 * Chooses the ViewModelProvider.Factory for view model creation, as a function value.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    /**
     * Uses the owner's default factory when the owner implements
     * HasDefaultViewModelProviderFactory, and otherwise the fragment's own. The first call
     * resolves the lazy owner.
     */
    override fun invoke() = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
