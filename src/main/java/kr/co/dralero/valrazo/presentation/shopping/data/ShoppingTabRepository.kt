package kr.co.dralero.valrazo.presentation.shopping.data

import app.api.CommerceApi
import app.shopping.ShoppingTabDto
import benefit.BenefitEntry
import io.reactivex.Single
import jg.CommerceEventRepository
import java.util.Locale

/**
 * The tabs of the shopping tab (deal-events/shopping-tabs) as [BenefitEntry]s. The API answers on
 * RxJava 3; the view model's use case takes RxJava 2, so the call is bridged here.
 */
class ShoppingTabRepository(private val commerceApi: CommerceApi) : CommerceEventRepository {

    override fun fetchEvents(): Single<List<BenefitEntry>> = Single.create { emitter ->
        val call = commerceApi.getShoppingTabs().subscribe(
            { response -> emitter.onSuccess(response.getData().orEmpty().map { toEntry(it) }) },
            { error -> emitter.tryOnError(error) },
        )
        emitter.setCancellable { call.dispose() }
    }

    /** HOME, EVENT and DEAL / DEAL_EVENT tabs show a page; any other code is OTHER. */
    private fun toEntry(dto: ShoppingTabDto): BenefitEntry = BenefitEntry(
        dto.id,
        dto.name ?: "",
        (dto.code ?: "").lowercase(Locale.ROOT),
        when (dto.code) {
            "HOME" -> BenefitEntry.Section.HOME
            "EVENT" -> BenefitEntry.Section.EVENT
            "DEAL", "DEAL_EVENT" -> BenefitEntry.Section.DEAL_EVENT
            else -> BenefitEntry.Section.OTHER
        },
    )
}
