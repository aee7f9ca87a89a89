/*
 * Loads all related goods for one goods id in pages of ten. It reads the total from the first
 * page's metadata, then zips requests for the remaining offsets and appends their items after the
 * first page's. Errors never reach the caller: a failed first page gives an empty list, and a
 * failed later stage gives the items gathered so far.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import app.dto.RelatedGoodsDto
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import rx.RxConverter
import ua.ApplyResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class GoodsPagingUseCase(
    private val commerceRepository: CommerceRepository
) {

    fun loadGoodsPages(goodsId: Int?): Single<List<RelatedGoodsDto>> {
        return if (goodsId == null) {
            RxConverter.convert(Single.just(emptyList<RelatedGoodsDto>()))
        } else {
            RxConverter.convert(
                Single.create<List<RelatedGoodsDto>> { emitter ->
                    val pageSize = 10
                    val requests = CompositeDisposable()
                    // Tying both request stages to the emitter means disposing the subscription
                    // cancels whichever stage is in flight.
                    emitter.setDisposable(requests)

                    requests.add(fetchPage(goodsId, 0, pageSize)
                        .subscribe({ response ->
                            val totalCount = response.meta.pageInfo?.total ?: 0
                            val receivedCount = response.meta.pageInfo?.count ?: 0

                            val resultList = mutableListOf<RelatedGoodsDto>()
                            val items = response.data
                            if (items != null) {
                                resultList.addAll(items)
                            }

                            val pageRequests = mutableListOf<Single<ApplyResponse<List<RelatedGoodsDto>>>>()
                            if (totalCount > receivedCount) {
                                // The loop starts at pageSize whatever count reports. For example,
                                // total 25 requests offsets 10 and 20.
                                for (offset in pageSize until totalCount step pageSize) {
                                    pageRequests.add(fetchPage(goodsId, offset, pageSize))
                                }
                            }

                            // Zip keeps source order, so pages append by offset. With no extra
                            // pages, RxJava 2 zip of an empty list errors, and the fallback
                            // returns the first page.
                            requests.add(Single.zip(pageRequests) { results ->
                                results.filterIsInstance<ApplyResponse<List<RelatedGoodsDto>>>()
                            }
                                .map { responses ->
                                    val flattenedItems = mutableListOf<RelatedGoodsDto>()
                                    responses.forEach { pageResponse ->
                                        val pageItems = pageResponse.data ?: emptyList()
                                        flattenedItems.addAll(pageItems)
                                    }
                                    flattenedItems
                                }
                                .subscribe({ pageItems ->
                                    resultList.addAll(pageItems)
                                    emitter.onSuccess(resultList)
                                }, {
                                    // Fall back to the items loaded so far
                                    emitter.onSuccess(resultList)
                                }))
                        }, {
                            // A failed first page yields an empty list instead of an error.
                            emitter.onSuccess(listOf())
                        }))
                }
            )
        }
    }

    private fun fetchPage(goodsId: Int, offset: Int, limit: Int): Single<ApplyResponse<List<RelatedGoodsDto>>> {
        return commerceRepository.fetchGoodsPage(goodsId, offset, limit)
    }
}
