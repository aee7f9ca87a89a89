package repository

import benefit.SupportEntity
import io.reactivex.Single

/** The first-shopping support point last granted, and the support of an application. */
interface FirstShoppingPointRepository {
    fun getPoint(): Int
    fun grantPoint(point: Int)
    fun getSupport(applicationId: String): Single<SupportEntity>
}
