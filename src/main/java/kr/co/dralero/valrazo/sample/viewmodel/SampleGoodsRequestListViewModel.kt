package kr.co.dralero.valrazo.sample.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.api.CommerceApi
import app.sample.SampleDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.dralero.valrazo.presentation.sample.model.SampleGoods
import kr.co.dralero.valrazo.presentation.sample.model.SampleGroup

/**
 * The sample request list: the samples (of one category, when given), page by page, grouped into one card per
 * category. An empty first page (or a failed one) shows the empty state.
 */
class SampleGoodsRequestListViewModel(
    private val commerceApi: CommerceApi,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed class GroupState {
        object Loading : GroupState()
        object Empty : GroupState()
        data class Result(val data: Flow<PagingData<SampleGroup>>) : GroupState()
    }

    sealed class ViewIntent {
        data class GoodsImpression(val index: Int, val goods: SampleGoods) : ViewIntent()
        data class GoodsClick(val index: Int, val goods: SampleGoods) : ViewIntent()
        object ScrollTopClick : ViewIntent()
    }

    private val _state = MutableLiveData<GroupState>(GroupState.Loading)
    val state: LiveData<GroupState> = _state

    /** Offsets (px) of the host's content above the list, which lift the scroll-to-top button. */
    val mainOffset = MutableLiveData(0)
    val sampleOffsets = MutableLiveData(0 to 0)

    private val intents = Channel<ViewIntent>(Channel.UNLIMITED)

    /** The list's clicks and impressions, for the screen to open goods and log. */
    val viewIntents: Flow<ViewIntent> = intents.receiveAsFlow()

    fun dispatchIntent(intent: ViewIntent) {
        intents.trySend(intent)
    }

    /** Loads the list; [thirdCategoryId] (0 or null: all) keeps the samples of that category. */
    fun load(thirdCategoryId: Int?) {
        val categoryCode = thirdCategoryId?.takeIf { it > 0 }?.toString()
        viewModelScope.launch {
            val first = runCatching { fetch(categoryCode, 0) }.getOrDefault(emptyList())
            if (first.isEmpty()) {
                _state.value = GroupState.Empty
                return@launch
            }
            val pager = Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                SamplePagingSource(categoryCode, first)
            }
            _state.value = GroupState.Result(pager.flow.cachedIn(viewModelScope))
        }
    }

    private suspend fun fetch(categoryCode: String?, offset: Int): List<SampleDto> = withContext(ioDispatcher) {
        commerceApi.getSamples(categoryCode, offset, ORDER_POPULAR, PAGE_SIZE, ORDER_POPULAR).blockingGet().data.orEmpty()
    }

    private inner class SamplePagingSource(
        private val categoryCode: String?,
        private val firstPage: List<SampleDto>,
    ) : PagingSource<Int, SampleGroup>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SampleGroup> {
            val offset = params.key ?: 0
            return try {
                val page = (if (offset == 0) firstPage else fetch(categoryCode, offset)).toMutableList()
                var more = page.size >= PAGE_SIZE
                while (more && page.all { it.categoryCode.orEmpty() == page.last().categoryCode.orEmpty() }) {
                    val next = fetch(categoryCode, offset + page.size)
                    page += next
                    more = next.size >= PAGE_SIZE
                }
                // The last category may go on in the next page, so it is kept for that page.
                val cut = if (more) page.indexOfLast { it.categoryCode.orEmpty() != page.last().categoryCode.orEmpty() } + 1 else page.size
                LoadResult.Page(
                    data = group(page.subList(0, cut)),
                    prevKey = null,
                    nextKey = if (more) offset + cut else null,
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, SampleGroup>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 20
        const val ORDER_POPULAR = "popular"

        /** One card per category, in the order the categories first appear. */
        fun group(samples: List<SampleDto>): List<SampleGroup> =
            samples.groupBy { it.categoryCode.orEmpty() }.map { (code, items) ->
                SampleGroup(
                    code = code,
                    title = items.first().categoryName.orEmpty(),
                    description = "",
                    goods = items.map { it.toSampleGoods() },
                )
            }

        fun SampleDto.toSampleGoods() = SampleGoods(
            id = id,
            goodsId = goodsId,
            name = name.orEmpty(),
            brandName = brand?.name.orEmpty(),
            imageUrl = imageUrl.orEmpty(),
            badgeText = if (remainCount > 0) "${remainCount}개 남음" else "신청 마감",
        )
    }
}
