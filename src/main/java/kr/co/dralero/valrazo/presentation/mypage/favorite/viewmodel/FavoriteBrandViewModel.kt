/*
 * Builds a paged LiveData of favourite brands that restarts with a fresh Pager each time refresh
 * emits into refreshes. Nothing loads until refresh is first called, because switchMap only runs
 * once refreshes has a value. Pages are keyed by request offset. Deletions go through a shared
 * helper that creates a new result LiveData for each call.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.api.ApiService
import app.brand.FavoriteBrandDeleteRequest
import brand.BrandEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import user.User
import user.UserRepository

/**
 * The member's favourite brands (users/me/favorite/brands), paged by offset; [refresh] starts the list again,
 * a failed page sets [loadFailed]. Deleting answers a [Result] that holds whether the server took it.
 */
class FavoriteBrandViewModel(
    private val api: ApiService,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val refreshes = MutableLiveData<Unit>()
    private val failed = MutableLiveData(false)

    private val brands: LiveData<PagingData<BrandEntity>> = refreshes.switchMap {
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { BrandPagingSource() }
            .flow.cachedIn(viewModelScope).asLiveData()
    }

    fun currentUser(): User? = userRepository.getUserInfo()

    fun favoriteBrands(): LiveData<PagingData<BrandEntity>> = brands

    fun loadFailed(): LiveData<Boolean> = failed

    fun refresh() {
        failed.value = false
        refreshes.value = Unit
    }

    /** Removes every favourite brand: the ids of all pages are fetched first. */
    fun deleteAll(): LiveData<Result<Boolean>> = delete {
        val ids = mutableListOf<Int>()
        do {
            // The offset is the count of ids gathered so far, and the loop stops at the first page
            // shorter than PAGE_SIZE. For example, pages of 20, 20 and 5 give 45 ids in three
            // requests, while exactly 40 ids takes a third, empty request.
            val page = api.getFavoriteBrands(ids.size, PAGE_SIZE).await().data.orEmpty()
            ids += page.map { it.id }
        } while (page.size == PAGE_SIZE)
        ids
    }

    fun deleteBrands(brandIds: List<Int>): LiveData<Result<Boolean>> = delete { brandIds }

    private fun delete(ids: suspend () -> List<Int>): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch {
            // runCatching turns any failure, whether in fetching ids or in deleting, into a failed
            // Result. A success always holds true.
            result.value = runCatching {
                api.deleteFavoriteBrands(FavoriteBrandDeleteRequest(ids())).await()
                true
            }
        }
        return result
    }

    private inner class BrandPagingSource : PagingSource<Int, BrandEntity>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrandEntity> {
            val offset = params.key ?: 0
            return try {
                val page = api.getFavoriteBrands(offset, params.loadSize).await().data.orEmpty()
                    .map { BrandEntity(it.id, it.name.orEmpty(), null, it.fullName ?: it.name.orEmpty(), it.imageUrl) }
                // There is no previous key. The next key is offset plus the rows received, or null
                // once a page is shorter than requested; for example, offset 20 with 7 rows ends
                // the list.
                LoadResult.Page(page, null, if (page.size < params.loadSize) null else offset + page.size)
            } catch (e: Exception) {
                // Uses postValue because load may run off the main thread. The flag stays true
                // until refresh resets it.
                failed.postValue(true)
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, BrandEntity>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
