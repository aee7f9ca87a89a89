package kr.co.dralero.valrazo.data.shopping.repo

import commerce.BenefitEntity
import io.reactivex.Single

/** The first-shopping benefit of a benefit id. */
interface CommerceDataRepository {
    fun getFirstShoppingBenefit(benefitId: Int): Single<BenefitEntity>
}
