package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.r0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreFromOwnerProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * Returns the store of the owner r0_2.a resolves for ownerDelegate, on every call.
     */
    override fun invoke(): ViewModelStore {
        return r0_2.a(ownerDelegate).viewModelStore
    }
}
