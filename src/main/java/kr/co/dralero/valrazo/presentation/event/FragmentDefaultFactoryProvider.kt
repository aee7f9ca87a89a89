/*
 * Resolves which factory creates ViewModels. An owner exposing HasDefaultViewModelProviderFactory
 * supplies its own factory, and any other owner gets the fragment's default factory.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentDefaultFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is read from the Lazy here, so it is created on first use if still pending.
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelProviderFactory
        }
        // Reached when the owner offers no default factory.
        return fragment.defaultViewModelProviderFactory
    }
}
