package kr.co.dralero.valrazo.domain.search.usecase

import app.api.CommerceApi
import app.product.GoodsTrendsDto
import io.reactivex.Single

/**
 * The goods that sell well now (goods/trends). The API answers on RxJava 3; the search view model
 * zips it with RxJava 2 streams, so the call is bridged here.
 */
class GetSearchTrendsUseCase(private val commerceApi: CommerceApi) {

    operator fun invoke(): Single<GoodsTrendsDto> = Single.create { emitter ->
        val call = commerceApi.getGoodsTrends().subscribe(
            { response -> response.data?.let { emitter.onSuccess(it) } ?: emitter.tryOnError(IllegalStateException("Required value was null.")) },
            { error -> emitter.tryOnError(error) },
        )
        emitter.setCancellable { call.dispose() }
    }
}
