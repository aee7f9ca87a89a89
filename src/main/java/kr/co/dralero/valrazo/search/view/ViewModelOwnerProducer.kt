/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner; a null or differently typed
 * result throws at the cast.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner

// viewModels 위임: ownerProducer 결과를 ViewModelStoreOwner로 돌려준다.
class ViewModelOwnerProducer(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
