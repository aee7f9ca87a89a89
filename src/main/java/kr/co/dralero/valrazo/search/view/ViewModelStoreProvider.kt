package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// viewModels 위임: owner의 ViewModelStore를 제공한다.
internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {

    /**
     * Reading the lazy value here means the owner is resolved only when a store is first
     * requested.
     * Reading ownerDelegate.value here resolves the lazy owner on the first call, not at construction.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}
