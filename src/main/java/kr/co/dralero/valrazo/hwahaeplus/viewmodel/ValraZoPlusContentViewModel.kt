package kr.co.dralero.valrazo.hwahaeplus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.dto2.CommentDto
import app.dto2.CommentRequestDto
import app.hwahaeplus.ValrazoPlusContentDto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/** One ValraZo+ content and its comments; a member adds a comment. */
class ValraZoPlusContentViewModel(
    private val apiService: ApiService
) : ViewModel() {
    private val contentMutable = MutableLiveData<ValrazoPlusContentDto>()
    val content: LiveData<ValrazoPlusContentDto> = contentMutable
    private val commentsMutable = MutableLiveData<List<CommentDto>>()
    val comments: LiveData<List<CommentDto>> = commentsMutable

    /** Set when the content can't be loaded (an unknown id or no connection). */
    private val failedMutable = MutableLiveData<Boolean>()
    val failed: LiveData<Boolean> = failedMutable

    private val disposables = CompositeDisposable()

    fun loadContent(contentId: Int) {
        disposables.add(
            apiService.getValrazoPlusContent(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contentMutable.value = it }, { failedMutable.value = true })
        )
        loadComments(contentId)
    }

    /** The first page of comments; none when the content takes no comments. */
    fun loadComments(contentId: Int) {
        viewModelScope.launch {
            commentsMutable.value = runCatching {
                apiService.getBeautyOnComments(contentId, 0, COMMENT_PAGE).data
            }.getOrNull().orEmpty()
        }
    }

    /** Adds [text] as a comment and reloads the comments; false when it could not be added. */
    fun addComment(contentId: Int, text: String, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            val added = runCatching { apiService.addBeautyOnComment(contentId, CommentRequestDto(text.trim())) }.isSuccess
            if (added) loadComments(contentId)
            onDone(added)
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val COMMENT_PAGE = 20
    }
}
