package kr.co.dralero.valrazo.domain.shopping.usecase

import app.api.ApiService
import io.reactivex.Single
import rx.RxConverter

class ShoppingWebserviceUseCase(
    private val webservice: ApiService
) {
    /**
     * Emits the cart count typed as Any; failures become 0, so subscribers never see an error.
     */
    fun load() = Single.create<Any> { emitter ->
        emitter.setDisposable(RxConverter.toSingle(webservice.getCartCount())
            .subscribe(
                { resource -> emitter.onSuccess(resource.count) },
                // On failure the count falls back to 0 instead of an error
                { emitter.onSuccess(0) }
            ))
    }
}
