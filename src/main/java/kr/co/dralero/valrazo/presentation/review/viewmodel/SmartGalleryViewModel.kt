package kr.co.dralero.valrazo.presentation.review.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage

/**
 * The guide-photo gallery of the review being written: the photos already chosen, then an empty slot for each photo
 * that may still be added. A tapped empty slot opens the picker ([ViewState.OpenPicker]); the photo that comes back
 * ([Event.PhotoEdited]) fills that slot. Submit hands [selectedImages] back to the write screen.
 */
class SmartGalleryViewModel : ViewModel() {

    private val _images = MutableStateFlow<List<ReviewWriteImage>>(emptyList())
    val images: StateFlow<List<ReviewWriteImage>> = _images

    /** The chosen photos (the slots with a photo), as the write screen takes them back. */
    val selectedImages: StateFlow<List<Uri>> = _images
        .map { list -> list.filter { it.url.isNotEmpty() }.map { Uri.parse(it.url) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The button is on once a slot holds a photo. */
    val ctaEnabled: StateFlow<Boolean> = _images
        .map { list -> list.any { it.url.isNotEmpty() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _uiState = MutableSharedFlow<ViewState>(extraBufferCapacity = 1)
    val uiState: SharedFlow<ViewState> = _uiState

    /** The type of the slot the picker was opened for; null when no picker is pending. */
    var pendingMediaType: ReviewWriteImage.Type? = null
        private set
    private var pendingIndex: Int = -1

    fun onEvent(event: Event) {
        when (event) {
            is Event.Init -> _images.value =
                event.alreadySelectedList.map { ReviewWriteImage(it.toString(), ReviewWriteImage.Type.Guide) } +
                    List(event.maxSelectCount.coerceAtLeast(0)) { ReviewWriteImage("", ReviewWriteImage.Type.Guide) }

            is Event.PhotoEdited -> {
                val type = pendingMediaType ?: return
                _images.value = _images.value.mapIndexed { index, image ->
                    if (index == pendingIndex) ReviewWriteImage(event.path, type) else image
                }
                pendingMediaType = null
                pendingIndex = -1
            }
        }
    }

    fun dispatchIntent(intent: Intent) {
        when (intent) {
            Intent.Back -> _uiState.tryEmit(ViewState.Finish)
            Intent.Submit -> if (_images.value.any { it.url.isNotEmpty() }) _uiState.tryEmit(ViewState.Submit)
            is Intent.DeleteImage -> _images.value = _images.value.map {
                if (it === intent.image) ReviewWriteImage("", it.type) else it
            }
            is Intent.SelectImage -> {
                pendingIndex = intent.index
                pendingMediaType = intent.image.type
                _uiState.tryEmit(ViewState.OpenPicker(intent.index, intent.image.type))
            }
        }
    }

    sealed class Event {
        /** The intent's extras: how many photos may still be added, and the guide photos already chosen. */
        data class Init(val maxSelectCount: Int, val alreadySelectedList: List<Uri>) : Event()

        /** The picked photo, copied to [path]. */
        data class PhotoEdited(val path: String) : Event()
    }

    sealed class Intent {
        data object Back : Intent()
        data object Submit : Intent()
        data class DeleteImage(val image: ReviewWriteImage) : Intent()
        data class SelectImage(val index: Int, val image: ReviewWriteImage) : Intent()
    }

    sealed class ViewState {
        /** A call to action with its text and data. */
        class Cta(val resourcesId: Int, val ctaData: Any?) : ViewState()

        /** Opens the picker for the slot at [index]; a new instance each time, so the same slot can be tapped again. */
        class OpenPicker(val index: Int, val mediaType: ReviewWriteImage.Type) : ViewState()
        data object Finish : ViewState()
        data object Submit : ViewState()
    }
}
