/*
 * Yields the ViewModelStore of a lazily resolved owner, and the first call initializes that Lazy.
 */
package kr.co.dralero.valrazo.presentation.event

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ActivityViewModelStoreOwnerProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
