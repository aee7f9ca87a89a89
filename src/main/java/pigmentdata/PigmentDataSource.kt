package pigmentdata

import io.reactivex.Single
import pigment.similar.PigmentProfile

/** The pigment (colour) reviews of a product, and two display flags kept on the device. */
interface PigmentDataSource {
    fun fetchProfile(): Single<PigmentProfile>
    fun fetchTooltipFlag(id: Int): Single<Boolean>
    fun fetchPigmentHistory(id: Int): Single<List<Any>>
    fun fetchPigmentDetail(id: Int): Single<List<Any>>
    fun fetchPigmentList(id: Int): Single<List<Any>>
    fun fetchTagList(id: Int, filter: String): Single<List<Any>>
    fun searchProducts(id: Int, keyword: String): Single<List<Any>>
    fun setShowBestPigmentTooltip(show: Boolean)
    fun isShowedRequestPigment(): Boolean
    fun isShowBestPigmentTooltip(): Boolean
    fun setShowedRequestPigment(showed: Boolean)
}
