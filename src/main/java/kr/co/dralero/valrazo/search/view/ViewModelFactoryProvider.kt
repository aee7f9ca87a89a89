/*
 * Supplies the ViewModelProvider.Factory for a view model lookup. It uses the lazy owner's default
 * factory when that owner provides one, and otherwise falls back to the fragment's default
 * factory.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// viewModels 위임: defaultViewModelProviderFactory 해석, 없으면 Fragment의 factory 사용.
class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value initializes the Lazy on the first call, so the owner is resolved only
     * when a factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
