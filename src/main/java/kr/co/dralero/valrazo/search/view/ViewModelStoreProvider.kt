package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {

    /**
     * Reading the lazy value here means the owner is resolved only when a store is first
     * requested.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}
