package nf

import app.api.QuameBexApi
import app.quamebex.dto.UpdateUserPropertyRequest
import io.reactivex.Observable

/** Records that the member has seen the popup store [id]'s welcome ticket; emits true once the server took it. */
class UpdateUserPropertyUseCase(private val quameBexApi: QuameBexApi) {
    fun updateUserProperty(id: String): Observable<Boolean> = Observable.create { emitter ->
        val call = quameBexApi.updateQuameBexUserProperty(id, UpdateUserPropertyRequest())
            .subscribe({ emitter.onNext(true); emitter.onComplete() }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }
}
