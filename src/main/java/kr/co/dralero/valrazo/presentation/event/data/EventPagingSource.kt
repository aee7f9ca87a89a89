package kr.co.dralero.valrazo.presentation.event.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ad.event.dto.EventItemWrapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await

/**
 * Pages of an event list that the server pages by the number of rows already shown
 * (currentItemCount); the key is that count. A page shorter than asked for is the last one.
 */
class EventPagingSource(
    private val loadPage: (currentItemCount: Int, limit: Int) -> Single<List<EventItemWrapper>>,
) : PagingSource<Int, EventItemWrapper>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventItemWrapper> {
        val shown = params.key ?: 0
        return try {
            val rows = loadPage(shown, params.loadSize).subscribeOn(Schedulers.io()).await()
            LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = if (rows.size < params.loadSize) null else shown + rows.size,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, EventItemWrapper>): Int? = null
}
