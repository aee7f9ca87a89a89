package nf

import app.api.QuameBexApi
import app.quamebex.QuameBexMetaInfoEntity
import io.reactivex.Observable
import ua.ApplyResponse

/** The popup store's meta info (popup-stores/{id}/meta-info); a closed or unknown store fails with 409 71000. */
class QuameBexMetaInfoUseCase(private val quameBexApi: QuameBexApi) {
    fun getQuameBexMetaInfo(id: String): Observable<QuameBexMetaInfoEntity> =
        quameBexApi.getQuameBexMeta(id).toObservable2 { it.data!!.toEntity() }
}

/** The popup store API's RxJava 3 answer as the RxJava 2 Observable the view models subscribe to, mapped by [map]. */
internal fun <T : Any, R : Any> io.reactivex.rxjava3.core.Single<ApplyResponse<T>>.toObservable2(map: (ApplyResponse<T>) -> R): Observable<R> =
    Observable.create { emitter ->
        val call = subscribe({ runCatching { map(it) }.fold({ r -> emitter.onNext(r); emitter.onComplete() }, { e -> emitter.tryOnError(e) }) }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }
