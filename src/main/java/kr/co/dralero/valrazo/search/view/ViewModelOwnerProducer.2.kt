package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner

// viewModels 위임: ownerProducer 결과를 ViewModelStoreOwner로 돌려준다.
class ViewModelOwnerProducer(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    /**
     * The cast is unchecked, so a producer result that is not a ViewModelStoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
