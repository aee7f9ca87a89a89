/*
 * Gives the owner's ViewModelStore. Reading the lazy owner resolves it on the first call only.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {

    override fun invoke() = ownerDelegate.value.viewModelStore

}
