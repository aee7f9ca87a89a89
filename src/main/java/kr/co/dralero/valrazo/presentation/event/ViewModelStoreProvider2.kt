package kr.co.dralero.valrazo.presentation.event

import androidx.fragment.app.r0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reads the store from the owner r0_2.a gives for ownerDelegate, on every call.
 */
internal class ViewModelStoreProvider2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return r0_2.a(ownerDelegate).viewModelStore
    }
}
