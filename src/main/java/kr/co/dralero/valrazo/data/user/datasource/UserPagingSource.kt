/*
 * Loads pages of items from ApiService.getBenefitPoints for Paging, keyed by an integer offset.
 * Each load stores the server's next-page token for the following request. It also publishes the
 * offset and any caught exception as a PageState through the state flow.
 */
package kr.co.dralero.valrazo.data.user.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import td.PageState
import app.api.ApiService

class UserPagingSource(
    val webService: ApiService,
    val pageSize: Int
) : PagingSource<Int, Any>() {
    var nextPageToken: String? = null

    val stateFlow = MutableStateFlow(PageState(0, null))

    val state: StateFlow<PageState>
        get() {
            return stateFlow
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // With no key the first load starts at offset pageSize, not zero; with pageSize 20 and
        // loadSize 60 it requests offset 20, and a full page gives next key 80.
        val offset = params.key ?: pageSize
        val limit = params.loadSize
        try {
            val result = webService.getBenefitPoints(offset, limit, nextPageToken)
            val pagePayload = checkNotNull(result.data)
            val nextPageToken = result.meta?.pagination?.nextToken
            this.nextPageToken = nextPageToken
            // A short page means there is nothing more to load
            val nextKey = if (pagePayload.size < limit) null else limit + offset
            stateFlow.emit(PageState(offset, null))
            return LoadResult.Page(
                pagePayload,
                null,
                nextKey
            )
        } catch (e: Exception) {
            stateFlow.emit(PageState(offset, e))
            return LoadResult.Error<Int, Any>(e)
        }
    }

    /**
     * Returning null makes a refresh start again from the default offset.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }
}
