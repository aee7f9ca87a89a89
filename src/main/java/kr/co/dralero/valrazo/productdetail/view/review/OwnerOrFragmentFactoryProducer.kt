/*
 * Resolves a ViewModelProvider.Factory on demand, and the owner lazy is forced only when this
 * runs.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// owner의 defaultViewModelProviderFactory, 없으면 fragment의 것으로 폴백
class OwnerOrFragmentFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val ownerInstance = owner.value
        // For example, an activity or fragment owner implements HasDefaultViewModelProviderFactory
        // and supplies its own factory, while a bare ViewModelStoreOwner casts to null and the
        // fragment's factory is used.
        val hasDefault = ownerInstance as? HasDefaultViewModelProviderFactory
        return hasDefault?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
