package nf

import app.api.QuameBexApi
import app.quamebex.ShareMetaInfoEntity
import io.reactivex.Observable

/** The share texts of the booth [id]. */
class ShareMetaInfoUseCase(private val quameBexApi: QuameBexApi) {
    fun getShareMetaInfo(id: String): Observable<ShareMetaInfoEntity> =
        quameBexApi.getBoothShareMeta(id).toObservable2 { it.data!!.toEntity() }
}
