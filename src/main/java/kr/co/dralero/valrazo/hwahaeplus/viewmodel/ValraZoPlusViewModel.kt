package kr.co.dralero.valrazo.hwahaeplus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.hwahaeplus.ContentItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection
import kr.co.dralero.valrazo.data.hwahaeplus.repo.ValrazoPlusRepository
import scrap.ScrapContent

/** The ValraZo+ content list: pages of one collection's contents, appended as the list scrolls. */
class ValraZoPlusViewModel(
    private val valrazoPlusRepository: ValrazoPlusRepository
) : ViewModel() {
    private val contentsMutable = MutableLiveData<List<ContentItem>>()
    val contents: LiveData<List<ContentItem>> = contentsMutable
    private val errorMutable = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorMutable

    private val disposables = CompositeDisposable()
    private var loading = false
    private var pageLoad: Disposable? = null

    /** True once a page came back empty: there is nothing more to load. */
    var isLastPage = false
        private set

    /** Loads the next page of [collection]; [reset] starts again from the first page. */
    fun loadContents(collection: ValraZoPlusCollection, reset: Boolean = false) {
        if ((loading || isLastPage) && !reset) return
        if (reset) pageLoad?.let { disposables.remove(it) }
        loading = true
        val loaded = if (reset) emptyList() else contentsMutable.value.orEmpty()
        disposables.add(
            valrazoPlusRepository.getContents(loaded.size, collection)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    loading = false
                    isLastPage = page.isEmpty()
                    errorMutable.value = false
                    contentsMutable.value = loaded + page
                }, {
                    loading = false
                    errorMutable.value = true
                }).also { pageLoad = it }
        )
    }

    sealed class Event {
        /** A content was opened from a list: its view count goes up by one where the list shows it. */
        data class ContentViewed(val contentId: Int) : Event()
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.ContentViewed -> contentsMutable.value = contentsMutable.value
                ?.map { if (it.id == event.contentId) it.copy(viewCount = it.viewCount + 1) else it }
        }
    }

    // The my-page scraps (ScrapValraZoPlusFragment): the scrapped contents, reloaded on refresh().
    private val scrapListMutable = MutableLiveData<List<ScrapContent>>()
    private val scrapEmptyMutable = MutableLiveData<Boolean>()
    private val scrapLoadingMutable = MutableLiveData<Boolean>()

    fun scrapList(): LiveData<List<ScrapContent>> = scrapListMutable

    fun isEmpty(): LiveData<Boolean> = scrapEmptyMutable

    fun isLoading(): LiveData<Boolean> = scrapLoadingMutable

    fun loadScrapList() {
        scrapLoadingMutable.value = true
        refresh()
    }

    fun refresh() {
        disposables.add(
            valrazoPlusRepository.getScraps()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { scrapLoadingMutable.value = false }
                .subscribe({ scraps ->
                    scrapListMutable.value = scraps
                    scrapEmptyMutable.value = scraps.isEmpty()
                }, { errorMutable.value = true })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
