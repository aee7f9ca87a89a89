package nf

import app.api.QuameBexApi
import app.quamebex.PrizesDraw
import app.quamebex.dto.PrizesDrawRequest
import io.reactivex.Observable

/** Spends the member's ticket of the popup store [id] on a prize draw (prizes/draw); a second draw fails with 409 71001. */
class PrizesDrawUseCase(private val quameBexApi: QuameBexApi) {
    fun getPrizesDraw(id: String): Observable<PrizesDraw> =
        quameBexApi.drawPrizes(PrizesDrawRequest(id)).toObservable2 { it.data!!.toEntity() }
}
