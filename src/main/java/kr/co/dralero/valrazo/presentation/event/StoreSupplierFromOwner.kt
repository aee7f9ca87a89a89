package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.r0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreSupplierFromOwner(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * Asks r0_2.a(ownerDelegate) for the store on each invoke; the result is not cached.
     */
    override fun invoke(): ViewModelStore {
        return r0_2.a(ownerDelegate).viewModelStore
    }
}
