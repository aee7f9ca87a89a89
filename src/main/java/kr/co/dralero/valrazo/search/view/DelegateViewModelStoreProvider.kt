/*
 * Returns the owner's ViewModelStore. The lazy owner is resolved on the first call, not at
 * construction.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class DelegateViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
