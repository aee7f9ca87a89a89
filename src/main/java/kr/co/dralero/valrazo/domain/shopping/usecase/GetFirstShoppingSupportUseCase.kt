/*
 * Combines two independent Singles into one FirstShoppingInfo: a benefit from the commerce
 * repository and a support record from the point repository. Each source falls back to its own
 * empty() entity on error, so one failing source does not fail the combined result.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import benefit.CouponEntity
import benefit.SupportEntity
import commerce.BenefitEntity
import commerce.BenefitOption
import commerce.FirstShoppingInfo
import io.reactivex.Single
import kr.co.dralero.valrazo.data.shopping.repo.CommerceDataRepository
import repository.FirstShoppingPointRepository
import rx.applySchedulers

class GetFirstShoppingSupportUseCase(
    private var commerceRepository: CommerceDataRepository,
    private var firstShoppingSupportRepository: FirstShoppingPointRepository,
) {

    private fun loadBenefits(benefitId: Int): Single<BenefitEntity> =
        commerceRepository.getFirstShoppingBenefit(benefitId)
            .onErrorReturn {
                BenefitEntity.empty()
            }

    private fun loadSupport(applicationId: String): Single<SupportEntity> =
        firstShoppingSupportRepository.getSupport(applicationId)
            .onErrorReturn {
                SupportEntity.empty()
            }

    fun loadFirstShoppingInfo(benefitId: Int, applicationId: String): Single<FirstShoppingInfo> {

        val benefits = loadBenefits(benefitId)

        val support = loadSupport(applicationId)

        // zip waits for both Singles to succeed and calls the combiner once. Coupons are copied
        // field by field into new CouponEntity objects, and the support is rebuilt from its title
        // and description.
        return Single.zip(benefits, support)
        { benefitEntity, supportEntity ->
            FirstShoppingInfo(
                benefitEntity.amount,
                benefitEntity.coupons.map { CouponEntity(it.id, it.name, it.discountAmount) },
                BenefitOption(benefitEntity.option.title, benefitEntity.option.description),
                SupportEntity(supportEntity.title, supportEntity.description)
            )
        }.applySchedulers()
    }
}
