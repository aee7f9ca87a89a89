/*
 * Looks up the ViewModelProvider.Factory for a view model request every time it is invoked,
 * without caching.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ProviderFactoryLookup(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // If the owner is not a HasDefaultViewModelProviderFactory, the safe cast yields null. The
        // elvis then takes fragment.defaultViewModelProviderFactory instead.
        val factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        return factory
    }
}
