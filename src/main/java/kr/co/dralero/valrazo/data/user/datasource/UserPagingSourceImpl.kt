/*
 * A Paging 3 source for benefit points that uses row offsets as keys. The first load starts at the
 * constructor offset, and each page's next key is the offset after its last row. Every successful
 * load also publishes the server's total count into a state flow that callers observe through
 * getTotalCount.
 */
package kr.co.dralero.valrazo.data.user.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiService
import app.mypage.BenefitPointDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Pages of the member's benefit points from [offset]; [getTotalCount] follows the server's total ([totalCount] may be shared by the sources of one pager). */
class UserPagingSourceImpl(
    private val webService: ApiService,
    private val offset: Int,
    private val totalCount: MutableStateFlow<Int> = MutableStateFlow(0)
) : PagingSource<Int, BenefitPointDto>() {

    fun getTotalCount(): StateFlow<Int> = totalCount

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BenefitPointDto> {
        val offset = params.key ?: offset
        return try {
            val response = webService.getBenefitPoints(offset, params.loadSize, null)
            val items = response.data.orEmpty()
            // A missing pagination block resets the shared total to 0.
            totalCount.value = response.meta?.pagination?.totalCount ?: 0
            // There is no previous key, so paging only appends. A page shorter than loadSize ends
            // paging. For example, at offset 20 with loadSize 20, 20 rows give next key 40, while
            // 7 rows give null.
            LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh loads with a null key, which falls back to the constructor
     * offset.
     */
    override fun getRefreshKey(state: PagingState<Int, BenefitPointDto>): Int? = null
}
