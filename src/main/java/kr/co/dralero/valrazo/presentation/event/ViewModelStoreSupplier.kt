package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.r0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreSupplier(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * Looks the store up through r0_2.a(ownerDelegate) on every call and keeps nothing.
     */
    override fun invoke(): ViewModelStore {
        return r0_2.a(ownerDelegate).viewModelStore
    }
}
