/*
 * Runs a review form for writing a new product review or modifying an existing one: it loads the
 * product, the point rules and any saved draft, restores either the draft or the server review,
 * tracks rating, recommendation, three texts and photos, checks the required fields, and uploads
 * images before posting or updating. View intents are turned one-to-one into actions by mapIntent,
 * and handleAction runs each action in its own viewModelScope coroutine, writing to a set of
 * StateFlows that the screen reads. One-off results go out through two SharedFlows, which uiEvent
 * and eventChannel translate into screen events and scroll commands. The draft prompt suspends the
 * loading coroutine until whoever receives the AskConfirm event resumes the continuation it
 * carries. _step must be set by an init action before submitting, because it decides between
 * updating and posting, and isImageChanged and isReviewSubmitted are shared flags that steer
 * upload and draft saving.
 */
package kr.co.dralero.valrazo.presentation.review.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ih.BaseMviViewModel
import java.io.File
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import kr.co.dralero.valrazo.domain.pre_signed_url.PreSignedUrlType
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImagesUseCase
import kr.co.dralero.valrazo.domain.review.usecase.DeleteDraftReviewUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetCombineReviewProductUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetCombineReviewToModifyUseCase
import kr.co.dralero.valrazo.domain.review.usecase.PostReviewWriteUseCase
import kr.co.dralero.valrazo.domain.review.usecase.PutReviewUpdateUseCase
import kr.co.dralero.valrazo.domain.review.usecase.SaveDraftReviewUseCase
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.StringLoader
import pf.ReviewProduct
import qi.Action
import mvi.ViewIntent
import retrofit2.HttpException
import yf.ReviewDetail
import yf.ReviewDraft
import yf.ReviewDraftImage
import yf.ReviewPointInfo
import yf.ReviewWriteRequest
import yf.ReviewWriteResponse
import app.review.model.EditMode
import app.review.model.ReviewAttribute
import app.review.model.ReviewRequirement
import app.review.model.ReviewWriteInputText
import app.review.model.ReviewWritePoint
import app.review.model.ReviewWriteState

/**
 * Holds all state of one review form; the write path starts with InitReviewWriteData or
 * GetReviewProductData and the modify path with InitReviewModifyData, and every later action works
 * on the state those loads leave behind.
 */
@HiltViewModel
class ReviewWriteViewModel @Inject constructor(
    private val resourceProvider: StringLoader,
    private val applicationUtil: ApplicationUtil,
    private val getCombineReviewProductUseCase: GetCombineReviewProductUseCase,
    private val uploadImagesUseCase: UploadImagesUseCase,
    private val postReviewWriteUseCase: PostReviewWriteUseCase,
    private val putReviewUpdateUseCase: PutReviewUpdateUseCase,
    private val getCombineReviewToModifyUseCase: GetCombineReviewToModifyUseCase,
    private val saveDraftReviewUseCase: SaveDraftReviewUseCase,
    private val deleteDraftReviewUseCase: DeleteDraftReviewUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * The running loadReviewProduct collection, kept so that a newer load cancels the previous one
     * and only the latest product's data is applied.
     */
    private var collectJob: Job? = null

    // Set once the selected images differ from what the server already has
    private var isImageChanged = false
    /**
     * Becomes true only after a post or update succeeds; from then on canSaveDraft returns false,
     * so leaving the screen no longer writes a draft.
     */
    private var isReviewSubmitted = false
    /**
     * Only stored here and read back through isForceRefresh; nothing in this class acts on it.
     */
    private var _forceRefresh = false

    /** Set from the intent: a duplicate-review dialog opened for a given product finishes the screen. */
    var isFinish = false

    /**
     * Starts as WRITE; at submit time MODIFY selects the update call and the deletion of local
     * image files, and any other value selects the post call.
     */
    private val _step = MutableStateFlow(EditMode.WRITE)
    val step: StateFlow<EditMode> = _step

    /**
     * A SharedFlow with no replay and no buffer, so emit suspends until every current subscriber
     * has taken the effect, and an effect emitted while nothing collects is lost.
     */
    private val _effectFlow = MutableSharedFlow<ReviewWriteEffect>()
    val effectFlow: SharedFlow<ReviewWriteEffect> = _effectFlow

    /**
     * The whole non-text form state: ids, product, rating, recommendation, image limit and point
     * values; exposed as shoppingState.
     */
    private val _product = MutableStateFlow(ReviewWriteState())
    val shoppingState: StateFlow<ReviewWriteState> = _product

    /**
     * Point badges shown to the user; the photo and shopping entries have their achieved flag kept
     * up to date by updatePhotoPointState and updateShoppingPointState.
     */
    private val _shoppingPoints = MutableStateFlow<List<ReviewWritePoint>>(emptyList())
    val shoppingPoints: StateFlow<List<ReviewWritePoint>> = _shoppingPoints

    private val _goodText = MutableStateFlow(ReviewWriteInputText(true))
    val goodText: StateFlow<ReviewWriteInputText> = _goodText

    private val _badText = MutableStateFlow(ReviewWriteInputText(true))
    val badText: StateFlow<ReviewWriteInputText> = _badText

    private val _honeyTipText = MutableStateFlow(ReviewWriteInputText(false))
    val honeyTipText: StateFlow<ReviewWriteInputText> = _honeyTipText

    /**
     * Default photos come from the plain picker and are appended; guide photos come from the
     * guided picker and are replaced as a whole set.
     */
    private val _defaultPhotos = MutableStateFlow<List<ReviewWriteImage>>(emptyList())
    private val _guidePhotos = MutableStateFlow<List<ReviewWriteImage>>(emptyList())

    // Default photos first, then guide photos, capped at the allowed image count
    val image: StateFlow<List<ReviewWriteImage>> = combine(
        _defaultPhotos,
        _guidePhotos,
        shoppingState
    ) { defaultPhotos, guidePhotos, state ->
        val photos = (defaultPhotos + guidePhotos.sortedBy { it.type }).take(state.maxImageCount)
        // A side effect inside the combine: the photo point counts as achieved when at least one
        // photo survives the cap, and as unachieved again when the list becomes empty.
        updatePhotoPointState(photos.isNotEmpty())
        photos
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Read once when the view model is created; the MutableStateFlow is not kept anywhere, so this
     * value never changes afterwards.
     */
    val remoteConfig = MutableStateFlow(RemoteConfigManager.getReviewWriteConfig()).asStateFlow()

    /**
     * Navigation-style events, also with no replay; uiEvent renames some of them before the
     * activity sees them.
     */
    private val _eventFlow = MutableSharedFlow<ReviewWriteEvent>()
    val eventFlow: SharedFlow<ReviewWriteEvent> = _eventFlow

    /**
     * A snapshot of the current guide photos, passed out as smartGalleryParams.
     */
    val guidePhotos: List<ReviewWriteImage>
        get() = _guidePhotos.value

    /**
     * Free photo slots. For example, with maxImageCount 5 and 3 shown images this gives 2; if the
     * limit drops to 2 while 3 images are shown, the raw -1 is clamped to 0.
     */
    private val photoCount: Int
        get() = (_product.value.maxImageCount - image.value.size).coerceAtLeast(0)

    val isRemainingPhotosZero: Boolean
        get() = photoCount <= 0

    /**
     * Decides whether leaving should ask first and whether a draft may be saved; it can only be
     * true when the state says a draft is available, and then any edit flag, any non-empty text or
     * any shown photo makes it true.
     */
    private fun hasWrittenContent(): Boolean {
        if (shoppingState.value.isDraftAvailable) {
            if (shoppingState.value.isEdited ||
                _goodText.value.hasText ||
                _badText.value.hasText ||
                _honeyTipText.value.hasText ||
                image.value.isNotEmpty()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The image's type picks the list, and minus removes only the first element equal to it, so a
     * duplicate entry in the same list would stay.
     */
    private fun removeImage(image: ReviewWriteImage) {
        if (image.type == ReviewWriteImage.Type.Default) {
            _defaultPhotos.update { photos -> photos - image }
        } else {
            _guidePhotos.update { photos -> photos - image }
        }
    }

    /**
     * Replaces the whole guide list rather than appending; entries with an empty path are dropped,
     * and toSet removes duplicates while keeping the order of first occurrence.
     */
    private fun setGuidePhotos(photos: List<ReviewWriteImage>) {
        _guidePhotos.update {
            photos.filter { it.path.isNotEmpty() }.toSet().toList()
        }
    }

    /**
     * Writes a snapshot of the current form as a draft when canSaveDraft allows it, and returns at
     * once without waiting for the save.
     */
    fun saveDraftReview() {
        if (!canSaveDraft()) {
            return
        }
        // A separate scope on the IO dispatcher, not viewModelScope, so the save is not cancelled
        // when the view model's own scope is cancelled.
        val saveScope = CoroutineScope(ioDispatcher + SupervisorJob())
        saveScope.launch {
            try {
                val draft = ReviewDraft.Content(
                    _product.value.reviewId,
                    _product.value.draftId,
                    _product.value.product?.id ?: -1,
                    _product.value.product?.name,
                    _product.value.rating.toFloat(),
                    _goodText.value.textField.text,
                    _badText.value.textField.text,
                    _honeyTipText.value.textField.text,
                    _product.value.isRecommended,
                    image.value.map {
                        // Each shown image is stored by its path, with its form type converted to
                        // the draft image type so it can be split again on restore.
                        ReviewDraftImage(it.path, ReviewWriteImage.Type.toDraftImageType(it.type))
                    }
                )
                // collect with no body runs the save flow to completion so the finally block
                // follows the actual save.
                saveDraftReviewUseCase(draft).collect()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Cancelled after the single save, successful or not, so the scope does not stay
                // alive.
                saveScope.cancel()
            }
        }
    }

    /**
     * Only stores the flag for isForceRefresh to report.
     */
    fun setForceRefresh(force: Boolean) {
        _forceRefresh = force
    }

    fun setStepModify() {
        _step.value = EditMode.MODIFY
    }

    private fun updatePhotoPointState(isAchieved: Boolean) {
        // Nothing happens when the current points contain no photo point.
        if (_shoppingPoints.value.any { it.type == ReviewWritePoint.PointType.PHOTHO }) {
            _shoppingPoints.update { points ->
                points.map { point ->
                    if (point.type == ReviewWritePoint.PointType.PHOTHO && point.isGoalAchieved != isAchieved) {
                        point.copy(isGoalAchieved = isAchieved)
                    } else {
                        point
                    }
                }
            }
        }
    }

    fun setStepWrite() {
        _step.value = EditMode.WRITE
    }

    /**
     * Both rules must hold: nothing has been submitted yet and hasWrittenContent finds something
     * worth keeping.
     */
    private fun canSaveDraft(): Boolean = !isReviewSubmitted && hasWrittenContent()

    // Asks whether a saved draft should replace the review being modified
    private suspend fun restoreModifyReview(
        pointInfo: ReviewPointInfo,
        review: ReviewDetail,
        draft: ReviewDraft.Content,
    ) {
        // Falls back to an empty name so the prompt still appears when the product has none.
        val productName = review.product.name ?: ""
        if (confirmLoadDraft(productName)) {
            applyDraftToModify(pointInfo, review, draft)
            return
        }
        // collect waits for the deletion to finish before the server review is applied.
        deleteDraftReviewUseCase(draft.draftId).collect()
        applyReviewToModify(pointInfo, review)
    }

    /**
     * Fills the form from the server review; the images are fetched as local files first, and the
     * list comes back aligned by index with review.images.
     */
    private suspend fun applyReviewToModify(pointInfo: ReviewPointInfo, review: ReviewDetail) {
        // The image download runs on the IO dispatcher, and the state updates below run only after
        // every file is back.
        val files = withContext(ioDispatcher) {
            downloadImages(review.images)
        }
        _product.update {
            it.copy(
                reviewId = review.reviewId,
                rating = review.rating.toInt(),
                isRecommended = review.isRecommended,
                maxImageCount = pointInfo.maxImageCount,
                photoPoint = pointInfo.photoPoint,
                textPoint = pointInfo.textPoint,
                shoppingPoint = pointInfo.shoppingPoint,
                product = ReviewWriteState.productFrom(review.product),
                attribute = ReviewAttribute.from(review.attribute),
                option = review.option,
            )
        }
        // Modify mode shows no point badges, so later calls to updatePhotoPointState and
        // updateShoppingPointState find no entry and change nothing.
        _shoppingPoints.update { emptyList() }
        _goodText.update {
            it.copy(
                textField = it.textField.copy(text = review.goodText),
                guideText = pointInfo.guide?.goodGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = review.goodText.isNotEmpty(),
            )
        }
        _badText.update {
            it.copy(
                textField = it.textField.copy(text = review.badText),
                guideText = pointInfo.guide?.badGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = review.badText.isNotEmpty(),
            )
        }
        _honeyTipText.update {
            it.copy(
                textField = it.textField.copy(text = review.honeyTipText),
                guideText = pointInfo.guide?.honeyTipGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
        // Uses the index so each image finds its downloaded file; a null file is skipped, so an
        // image whose download gave null is left out of the form.
        _defaultPhotos.update {
            review.images.mapIndexedNotNull { index, reviewImage ->
                if (reviewImage.isDefault) {
                    files[index]?.let { file ->
                        ReviewWriteImage(file.path, ReviewWriteImage.Type.Default)
                    }
                } else {
                    null
                }
            }
        }
        // Same index pairing as for default photos, but for guide images, whose form type is
        // derived from the server image.
        _guidePhotos.update {
            review.images.mapIndexedNotNull { index, reviewImage ->
                if (!reviewImage.isDefault) {
                    files[index]?.let { file ->
                        ReviewWriteImage(file.path, ReviewWriteImage.Type.fromReviewImage(reviewImage))
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The draft's images come back as local paths, so they have to be uploaded again on submit.
     */
    private fun applyDraftToModify(
        pointInfo: ReviewPointInfo,
        review: ReviewDetail,
        draft: ReviewDraft.Content,
    ) {
        // reviewId comes from the server review, while rating, recommendation, texts and photos
        // come from the draft.
        // Draft images are local file paths, so they must be uploaded on submit.
        isImageChanged = true
        _product.update {
            it.copy(
                reviewId = review.reviewId,
                rating = draft.rating.toInt(),
                isRecommended = draft.isRecommended,
                maxImageCount = pointInfo.maxImageCount,
                photoPoint = pointInfo.photoPoint,
                textPoint = pointInfo.textPoint,
                shoppingPoint = pointInfo.shoppingPoint,
                product = ReviewWriteState.productFrom(review.product),
                attribute = ReviewAttribute.from(review.attribute),
                option = review.option,
            )
        }
        // As in applyReviewToModify, modify mode shows no point badges.
        _shoppingPoints.update { emptyList() }
        _goodText.update {
            it.copy(
                textField = it.textField.copy(text = draft.goodText ?: ""),
                guideText = pointInfo.guide?.goodGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = !draft.goodText.isNullOrEmpty(),
            )
        }
        _badText.update {
            it.copy(
                textField = it.textField.copy(text = draft.badText ?: ""),
                guideText = pointInfo.guide?.badGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = !draft.badText.isNullOrEmpty(),
            )
        }
        _honeyTipText.update {
            it.copy(
                textField = it.textField.copy(text = draft.honeyTipText ?: ""),
                guideText = pointInfo.guide?.honeyTipGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
        // Draft images are converted back to form images and split by whether they are default
        // photos.
        _defaultPhotos.update {
            draft.images.map { ReviewWriteImage.Type.toReviewWriteImage(it) }.filter { it.isDefault }
        }
        _guidePhotos.update {
            draft.images.map { ReviewWriteImage.Type.toReviewWriteImage(it) }.filterNot { it.isDefault }
        }
    }

    /**
     * Called with the combined product, point and draft data; launches its own coroutine, so it
     * returns before the data is applied.
     */
    private fun applyWriteData(pointInfo: ReviewPointInfo, draft: ReviewDraft, product: ReviewProduct?) {
        viewModelScope.launch {
            // The prompt appears only for a draft with content; a decline, or any other kind of
            // draft, leads to the plain product path.
            if (draft is ReviewDraft.Content && confirmLoadDraft(draft.productName.orEmpty())) {
                applyDraft(pointInfo, draft, product)
            } else {
                if (draft is ReviewDraft.Content) {
                    // A declined draft is deleted before the product is applied, so it is not
                    // offered again.
                    deleteDraftReviewUseCase(draft.draftId).collect()
                }
                applyProductAndPoint(product, pointInfo)
            }
        }
    }

    /**
     * Applies product and point rules without touching what was typed: the texts only get new
     * guide text and minimum length.
     */
    private fun applyProductAndPoint(product: ReviewProduct?, pointInfo: ReviewPointInfo) {
        _product.update {
            it.copy(
                maxImageCount = pointInfo.maxImageCount,
                photoPoint = pointInfo.photoPoint,
                textPoint = pointInfo.textPoint,
                shoppingPoint = pointInfo.shoppingPoint,
                product = if (product != null) ReviewWriteState.productOf(product) else null,
            )
        }
        // Keep the achieved state of points that were already shown
        _shoppingPoints.update { points ->
            ReviewWritePoint.from(pointInfo).map { point ->
                val existing = points.firstOrNull { it.type == point.type }
                point.copy(isGoalAchieved = existing?.isGoalAchieved ?: point.isGoalAchieved)
            }
        }
        _goodText.update {
            it.copy(
                guideText = pointInfo.guide?.goodGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
        _badText.update {
            it.copy(
                guideText = pointInfo.guide?.badGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
        _honeyTipText.update {
            it.copy(
                guideText = pointInfo.guide?.honeyTipGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
    }

    /**
     * Restores a draft in write mode: both ids come from the draft, so a later saveDraftReview
     * carries the same draftId, and the images, being local paths, are marked for upload as in the
     * modify path.
     */
    private fun applyDraft(pointInfo: ReviewPointInfo, draft: ReviewDraft.Content, product: ReviewProduct?) {
        isImageChanged = true
        _product.update {
            it.copy(
                reviewId = draft.reviewId,
                draftId = draft.draftId,
                rating = draft.rating.toInt(),
                isRecommended = draft.isRecommended,
                maxImageCount = pointInfo.maxImageCount,
                photoPoint = pointInfo.photoPoint,
                textPoint = pointInfo.textPoint,
                shoppingPoint = pointInfo.shoppingPoint,
                product = if (product != null) ReviewWriteState.productOf(product) else null,
            )
        }
        // Keeps earlier achieved flags in the same way as applyProductAndPoint.
        _shoppingPoints.update { points ->
            ReviewWritePoint.from(pointInfo).map { point ->
                val existing = points.firstOrNull { it.type == point.type }
                point.copy(isGoalAchieved = existing?.isGoalAchieved ?: point.isGoalAchieved)
            }
        }
        _goodText.update {
            it.copy(
                textField = it.textField.copy(text = draft.goodText ?: ""),
                guideText = pointInfo.guide?.goodGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = !draft.goodText.isNullOrEmpty(),
            )
        }
        _badText.update {
            it.copy(
                textField = it.textField.copy(text = draft.badText ?: ""),
                guideText = pointInfo.guide?.badGuide ?: "",
                minLength = pointInfo.minTextLength,
                hasInitialText = !draft.badText.isNullOrEmpty(),
            )
        }
        _honeyTipText.update {
            it.copy(
                textField = it.textField.copy(text = draft.honeyTipText ?: ""),
                guideText = pointInfo.guide?.honeyTipGuide ?: "",
                minLength = pointInfo.minTextLength,
            )
        }
        _defaultPhotos.update {
            draft.images.map { ReviewWriteImage.Type.toReviewWriteImage(it) }.filter { it.isDefault }
        }
        _guidePhotos.update {
            draft.images.map { ReviewWriteImage.Type.toReviewWriteImage(it) }.filterNot { it.isDefault }
        }
        // Recomputes the shopping point against the restored good and bad texts.
        updateShoppingPointState()
    }

    // Text over the length limit is reported and then cut to the limit
    private suspend fun updateTextField(
        textFlow: MutableStateFlow<ReviewWriteInputText>,
        textField: TextFieldValue,
    ) {
        // Any edit clears hasInitialText, so the text no longer counts as loaded from a draft or
        // review.
        val newState = textFlow.value.copy(textField = textField, hasInitialText = false)
        if (!newState.isOverMaxLength) {
            textFlow.update { newState }
            return
        }
        // The effect is emitted before the trimmed value is stored, and the emit suspends until
        // the collectors have taken it.
        _effectFlow.emit(ReviewWriteEffect.TextLengthExceededEffect(newState.maxLength))
        textFlow.update { newState.trimmedToMaxLength() }
    }

    /**
     * The first failing check wins, in the order product, rating, recommendation, good text, bad
     * text. For example, with a product chosen, rating 0 and no recommendation, the result is
     * RequiredRating only.
     */
    private fun checkRequirement(): ReviewRequirement {
        return when {
            shoppingState.value.product == null -> ReviewRequirement.RequiredProduct
            shoppingState.value.rating == 0 -> ReviewRequirement.RequiredRating
            shoppingState.value.isRecommended == null -> ReviewRequirement.RequiredRecommend
            !goodText.value.isValid -> ReviewRequirement.RequiredGoodText
            !badText.value.isValid -> ReviewRequirement.RequiredBadText
            else -> ReviewRequirement.Success
        }
    }

    /**
     * The value is recomputed on each call, so the shopping goal becomes unachieved again when
     * either text stops meeting its requirement. Nothing happens without a VALRAZO_SHOPPING point.
     */
    private fun updateShoppingPointState() {
        val shoppingPoint =
            _shoppingPoints.value.firstOrNull { it.type == ReviewWritePoint.PointType.VALRAZO_SHOPPING }
        if (shoppingPoint != null) {
            // Both texts must meet their requirement; the honey-tip text plays no part.
            val isPointAchieved = _goodText.value.isRequirementMet &&
                    _badText.value.isRequirementMet
            _shoppingPoints.update { points ->
                points.map { point ->
                    when (point.type) {
                        ReviewWritePoint.PointType.VALRAZO_SHOPPING -> point.copy(
                            isGoalAchieved = isPointAchieved
                        )

                        else -> point
                    }
                }
            }
        }
    }

    /**
     * Loads data for the product already held in the state, cancelling any earlier load of this
     * kind.
     */
    private fun loadReviewProduct() {
        collectJob?.cancel()
        collectJob = viewModelScope.launch(ioDispatcher) {
            // The id is read when the flow is collected, so a null id is passed to load when no
            // product is chosen yet.
            flow { emit(_product.value.product?.id) }
                .onStart { showLoading() }
                .map { productId -> getCombineReviewProductUseCase.load(productId) }
                .onEach { data -> applyWriteData(data.pointInfo, data.draft, data.product) }
                .onCompletion { hideLoading() }
                .catch { throwable -> handleThrowable(throwable) }
                .collect { updateShoppingPointState() }
        }
    }

    /**
     * Appends every path as a default photo without removing duplicates; the image flow then caps
     * the total.
     */
    private fun addDefaultPhotos(paths: List<String>) {
        _defaultPhotos.update { photos ->
            photos + paths.map { path -> ReviewWriteImage(path, ReviewWriteImage.Type.Default) }
        }
    }

    /**
     * applyReviewToModify reads this list by index against the images passed in, so it has to keep
     * their order and length.
     */
    private suspend fun downloadImages(images: List<ReviewDetail.Image>): List<File?> {
        return resourceProvider.loadStrings(images.map { it.url })
    }

    /**
     * Returns the user's answer to the draft prompt: the effect carries the continuation, and
     * await returns only once the receiver resumes it with true or false.
     */
    private suspend fun confirmLoadDraft(productName: String): Boolean {
        // coroutineScope does not return until the launched emit child has finished as well.
        return coroutineScope {
            async {
                suspendCancellableCoroutine<Boolean> { continuation ->
                    launch {
                        // The emit is launched as a child because the continuation only exists
                        // inside this block, and the block must return for the coroutine to
                        // suspend.
                        _effectFlow.emit(ReviewWriteEffect.ProductNameEffect(productName, continuation))
                    }
                }
            }.await()
        }
    }

    /**
     * Replaces the request's images with uploaded URLs when the shown images have changed; with no
     * images, or no change, the request is returned as it is.
     */
    private suspend fun uploadReviewImages(request: ReviewWriteRequest): ReviewWriteRequest {
        if (image.value.isEmpty() || !isImageChanged) {
            return request
        }
        // The types are read before the upload suspends, and each returned URL is paired by index
        // with one of them, so the upload must return one URL per file in input order.
        val imageTypes = image.value.map { it.type }
        // For example, three shown images give the names images_0.png, images_1.png and
        // images_2.png.
        val fileNames = List(image.value.size) { index -> "images_$index.png" }
        val uploadedUrls = uploadImagesUseCase.upload(
            fileNames,
            image.value.map { Uri.fromFile(File(it.path)) },
            PreSignedUrlType.REVIEW_IMAGE
        )
        // Every current image is sent again, including ones that were already on the server.
        return request.copy(
            images = uploadedUrls.mapIndexed { index, url ->
                ReviewWriteRequest.Image(url, imageTypes[index].getServerTypeName())
            }
        )
    }

    /**
     * Each deletion is wrapped on its own, so a failure on one path does not stop the rest, and a
     * path with no file is skipped.
     */
    private fun deleteFiles(paths: List<String>) {
        paths.forEach { path ->
            runCatching {
                File(path).takeIf { it.exists() }?.delete()
            }
        }
    }

    /**
     * Loads by encrypted product id; unlike loadReviewProduct it shows no loading state and is not
     * stored in collectJob, so an earlier load keeps running.
     */
    private fun loadReviewProductData(encryptedProductId: String) {
        viewModelScope.launch {
            getCombineReviewProductUseCase(encryptedProductId)
                .catch { throwable -> handleThrowable(throwable) }
                .collect { data -> applyWriteData(data.pointInfo, data.draft, data.product) }
        }
    }

    /**
     * Loads the review to modify together with its point rules and any draft, then restores either
     * the review or the draft.
     */
    private fun initReviewModify(reviewId: Int) {
        viewModelScope.launch {
            getCombineReviewToModifyUseCase(reviewId)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch { throwable -> handleThrowable(throwable) }
                .collect { data ->
                    val draft = data.draft
                    // The upstream catch only sees errors thrown before collect, so failures while
                    // restoring are handled here instead.
                    try {
                        if (draft is ReviewDraft.Content) {
                            restoreModifyReview(data.pointInfo, data.review, draft)
                        } else {
                            applyReviewToModify(data.pointInfo, data.review)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so a cancelled scope is not reported to the
                        // user as an error.
                        throw e
                    } catch (e: Exception) {
                        handleThrowable(e)
                    }
                }
        }
    }

    /**
     * Every action runs in its own coroutine, so actions can interleave wherever one of them
     * suspends.
     */
    override fun handleAction(action: Action) {
        viewModelScope.launch {
            when (action) {
                ReviewWriteAction.ClickBack -> {
                    // With something worth keeping, the user is asked first; otherwise the screen
                    // finishes directly.
                    if (hasWrittenContent()) {
                        _effectFlow.emit(ReviewWriteEffect.ShowExitDialogEffect())
                    } else {
                        _eventFlow.emit(ReviewWriteEvent.Finish())
                    }
                }

                ReviewWriteAction.ClickGetProduct,
                ReviewWriteAction.ClickChangeProduct -> {
                    _eventFlow.emit(ReviewWriteEvent.NavigateToProductSearch())
                }

                is ReviewWriteAction.ClickRating -> {
                    _product.update { it.copy(rating = action.rating) }
                }

                is ReviewWriteAction.ClickRecommended -> {
                    _product.update { it.copy(isRecommended = action.isRecommended) }
                }

                is ReviewWriteAction.ClickPhotoThumbnail -> {
                    _effectFlow.emit(ReviewWriteEffect.ShowPhotoEffect(action.photo.path))
                }

                is ReviewWriteAction.ClickPhotoThumbnailDelete -> {
                    // Marks the images as changed so that submitting uploads the remaining set
                    // again.
                    isImageChanged = true
                    removeImage(action.photo)
                }

                is ReviewWriteAction.ChangeGoodText -> {
                    updateTextField(_goodText, action.textField)
                    // Good and bad texts feed the shopping point, so it is recomputed after each
                    // change.
                    updateShoppingPointState()
                }

                is ReviewWriteAction.ChangeBadText -> {
                    updateTextField(_badText, action.textField)
                    updateShoppingPointState()
                }

                is ReviewWriteAction.ChangeHoneyTipText -> {
                    // The honey-tip text does not feed any point, so nothing is recomputed here.
                    updateTextField(_honeyTipText, action.textField)
                }

                ReviewWriteAction.ClickReviewWrite -> {
                    // Each requirement result maps to its own effect; only Success leads to the
                    // confirmation step.
                    val effect = when (checkRequirement()) {
                        ReviewRequirement.RequiredProduct -> ReviewWriteEffect.ShowRequiredProductEffect()
                        ReviewRequirement.RequiredRating -> ReviewWriteEffect.ShowRequiredRatingEffect()
                        ReviewRequirement.RequiredRecommend -> ReviewWriteEffect.ShowRequiredRecommendEffect()
                        ReviewRequirement.RequiredGoodText -> ReviewWriteEffect.ShowRequiredGoodTextEffect()
                        ReviewRequirement.RequiredBadText -> ReviewWriteEffect.ShowRequiredBadTextEffect()
                        ReviewRequirement.Success -> ReviewWriteEffect.ShowReviewWriteConfirmEffect()
                    }
                    _effectFlow.emit(effect)
                }

                // Submits the review; it does not call checkRequirement itself.
                ReviewWriteAction.RequestReviewWrite -> {
                    showLoading()
                    try {
                        val request = uploadReviewImages(
                            ReviewWriteRequest.of(
                                _product.value,
                                _goodText.value.textField.text,
                                _badText.value.textField.text,
                                _honeyTipText.value.textField.text,
                                image.value
                            )
                        )
                        // MODIFY sends an update, any other step posts a new review.
                        val response = if (_step.value == EditMode.MODIFY) {
                            // first takes the single response and cancels the rest of the flow.
                            putReviewUpdateUseCase(request).first()
                        } else {
                            postReviewWriteUseCase(request).first()
                        }
                        // Set only after a successful call, so a failed submit still allows saving
                        // a draft.
                        isReviewSubmitted = true
                        if (_step.value == EditMode.MODIFY) {
                            // In modify mode the shown images are local files, downloaded copies
                            // or draft paths, and they are deleted once the update has gone
                            // through.
                            deleteFiles(image.value.map { it.path })
                        }
                        _effectFlow.emit(ReviewWriteEffect.ShowResponseEffect(response))
                    } catch (e: Exception) {
                        handleThrowable(e)
                    } finally {
                        // Loading is hidden whether the submit succeeded or failed.
                        hideLoading()
                    }
                }

                is ReviewWriteAction.InitReviewWriteData -> {
                    // The step is set before loading so that a later submit posts a new review.
                    setStepWrite()
                    val encryptedProductId = action.encryptedProductId
                    // A given encrypted id loads that product; with none, the load uses whatever
                    // product the state already holds.
                    if (encryptedProductId != null) {
                        loadReviewProductData(encryptedProductId)
                    } else {
                        loadReviewProduct()
                    }
                }

                is ReviewWriteAction.GetReviewProductData -> {
                    loadReviewProductData(action.encryptedProductId)
                }

                is ReviewWriteAction.InitReviewModifyData -> {
                    // MODIFY is set before the review loads, so a submit at any later point sends
                    // an update.
                    setStepModify()
                    initReviewModify(action.reviewId)
                }

                is ReviewWriteAction.AddDefaultPhoto -> {
                    isImageChanged = true
                    addDefaultPhotos(action.photo)
                }

                is ReviewWriteAction.AddGuidePhoto -> {
                    isImageChanged = true
                    setGuidePhotos(action.photo)
                }

                ReviewWriteAction.ClickPhotoUpload -> {
                    // At zero free slots a snackbar is shown instead of opening the picker.
                    if (isRemainingPhotosZero) {
                        _effectFlow.emit(ReviewWriteEffect.ShowUploadLimitSnackBarEffect())
                    } else {
                        _eventFlow.emit(ReviewWriteEvent.NavigateToPhotoPicker())
                    }
                }

                ReviewWriteAction.ShowPhotoUploadBottomSheet -> {
                    _effectFlow.emit(ReviewWriteEffect.ShowPhotoUploadBottomSheetEffect())
                }

                ReviewWriteAction.CheckShoppingPointValidation -> {
                    updateShoppingPointState()
                }

                ReviewWriteAction.ShowUploadLimitSnackBar -> {
                    _effectFlow.emit(ReviewWriteEffect.ShowUploadLimitSnackBarEffect())
                }

                ReviewWriteAction.ScrollToTop -> {
                    _effectFlow.emit(ReviewWriteEffect.ScrollToTopEffect())
                }
            }
        }
    }

    /**
     * Maps every intent to the action of the same name; anything that is not a ReviewWriteIntent
     * throws IllegalArgumentException.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            ReviewWriteIntent.ClickBack -> ReviewWriteAction.ClickBack
            ReviewWriteIntent.ClickGetProduct -> ReviewWriteAction.ClickGetProduct
            ReviewWriteIntent.ClickChangeProduct -> ReviewWriteAction.ClickChangeProduct
            is ReviewWriteIntent.ClickRating -> ReviewWriteAction.ClickRating(intent.rating)
            is ReviewWriteIntent.ClickRecommended -> ReviewWriteAction.ClickRecommended(intent.isRecommended)
            is ReviewWriteIntent.ClickPhotoThumbnail -> ReviewWriteAction.ClickPhotoThumbnail(intent.photo)
            is ReviewWriteIntent.ClickPhotoThumbnailDelete -> ReviewWriteAction.ClickPhotoThumbnailDelete(intent.photo)
            is ReviewWriteIntent.ChangeGoodText -> ReviewWriteAction.ChangeGoodText(intent.textField)
            is ReviewWriteIntent.ChangeBadText -> ReviewWriteAction.ChangeBadText(intent.textField)
            is ReviewWriteIntent.ChangeHoneyTipText -> ReviewWriteAction.ChangeHoneyTipText(intent.textField)
            ReviewWriteIntent.ClickReviewWrite -> ReviewWriteAction.ClickReviewWrite
            ReviewWriteIntent.RequestReviewWrite -> ReviewWriteAction.RequestReviewWrite
            is ReviewWriteIntent.InitReviewWriteData -> ReviewWriteAction.InitReviewWriteData(intent.encryptedProductId)
            is ReviewWriteIntent.GetReviewProductData -> ReviewWriteAction.GetReviewProductData(intent.encryptedProductId)
            is ReviewWriteIntent.InitReviewModifyData -> ReviewWriteAction.InitReviewModifyData(intent.reviewId)
            is ReviewWriteIntent.AddDefaultPhoto -> ReviewWriteAction.AddDefaultPhoto(intent.photo)
            is ReviewWriteIntent.AddGuidePhoto -> ReviewWriteAction.AddGuidePhoto(intent.photo)
            ReviewWriteIntent.ClickPhotoUpload -> ReviewWriteAction.ClickPhotoUpload
            ReviewWriteIntent.ShowPhotoUploadBottomSheet -> ReviewWriteAction.ShowPhotoUploadBottomSheet
            ReviewWriteIntent.CheckShoppingPointValidation -> ReviewWriteAction.CheckShoppingPointValidation
            ReviewWriteIntent.ShowUploadLimitSnackBar -> ReviewWriteAction.ShowUploadLimitSnackBar
            ReviewWriteIntent.ScrollToTop -> ReviewWriteAction.ScrollToTop
            else -> throw IllegalArgumentException("Unknown Intent: $intent")
        }
    }

    // Connection failures and 403/503 are handled elsewhere and produce no effect
    private suspend fun handleThrowable(throwable: Throwable) {
        // Every throwable is printed before it is sorted.
        throwable.printStackTrace()
        if (throwable is UnknownHostException) {
            return
        }
        if (throwable is HttpException && throwable.code() in listOf(403, 503)) {
            return
        }
        val httpException = throwable as? HttpException
        val errorEvent: ReviewWriteEffect =
            if (httpException?.takeIf { it.code() in listOf(400, 401, 409) } != null) {
                ReviewWriteEffect.ShowErrorCodeEffect()
            } else {
                ReviewWriteEffect.NavigateBackEffect()
            }
        _effectFlow.emit(errorEvent)
    }

    /**
     * Reports the flag last passed to setForceRefresh.
     */
    fun isForceRefresh(): Boolean = _forceRefresh

    // ---- what ReviewWriteActivity and ReviewWriteScreen read ----

    /** The events and effects as the activity handles them (ReviewWriteEvent), in the order they come. */
    val uiEvent: Flow<ReviewWriteEvent> = merge(
        eventFlow.mapNotNull { event ->
            when (event) {
                is ReviewWriteEvent.Finish -> ReviewWriteEvent.NavigateBack()
                is ReviewWriteEvent.NavigateToProductSearch -> ReviewWriteEvent.SearchProduct()
                is ReviewWriteEvent.NavigateToPhotoPicker -> ReviewWriteEvent.CheckGalleryPermission()
                else -> event
            }
        },
        effectFlow.mapNotNull { effect ->
            val id = effect.createdMillis
            // Effects with no case here, such as the scroll effect, become null and are dropped;
            // requirement effects also reach eventChannel, so one effect can both show a message
            // and scroll.
            when (effect) {
                is ReviewWriteEffect.NavigateBackEffect -> ReviewWriteEvent.NavigateBack()
                is ReviewWriteEffect.ShowExitDialogEffect -> ReviewWriteEvent.ShowDraftSaveDialog(id)
                is ReviewWriteEffect.ShowPhotoEffect -> ReviewWriteEvent.OpenImagePreview(effect.photo)
                is ReviewWriteEffect.ShowMessageEffect -> ReviewWriteEvent.ShowSnackBarMessage(id, effect.message)
                is ReviewWriteEffect.ShowPhotoUploadBottomSheetEffect -> ReviewWriteEvent.ShowPhotoUploadBottomSheet()
                is ReviewWriteEffect.ShowUploadLimitSnackBarEffect ->
                    ReviewWriteEvent.ShowSnackBarNotice(id, resourceProvider.getString(kr.co.dralero.valrazo.R.string.review_write_photo_upload_limit))
                is ReviewWriteEffect.TextLengthExceededEffect ->
                    ReviewWriteEvent.ShowSnackBarNotice(id, resourceProvider.getString(kr.co.dralero.valrazo.R.string.review_write_text_length_exceeded))
                is ReviewWriteEffect.ShowErrorCodeEffect -> ReviewWriteEvent.ShowApiError()
                is ReviewWriteEffect.ProductNameEffect -> ReviewWriteEvent.AskConfirm(id, effect.productName, effect.continuation)
                is ReviewWriteEffect.ShowRequiredProductEffect -> ReviewWriteEvent.RequireProduct(id)
                is ReviewWriteEffect.ShowRequiredRatingEffect -> ReviewWriteEvent.RequireRating(id)
                is ReviewWriteEffect.ShowRequiredRecommendEffect -> ReviewWriteEvent.RequireRecommend(id)
                is ReviewWriteEffect.ShowRequiredGoodTextEffect -> ReviewWriteEvent.RequireGoodText(id)
                is ReviewWriteEffect.ShowRequiredBadTextEffect -> ReviewWriteEvent.RequireBadText(id)
                is ReviewWriteEffect.ShowReviewWriteConfirmEffect -> ReviewWriteEvent.ConfirmReviewWrite()
                is ReviewWriteEffect.ShowResponseEffect -> ReviewWriteEvent.ReviewWriteComplete(effect.response)
                else -> null
            }
        },
    )

    /** The screen's scrolls: to the section a requirement points at, or to the top. */
    val eventChannel: Flow<TimedEvent> = effectFlow.mapNotNull { effect ->
        when (effect) {
            is ReviewWriteEffect.ShowRequiredProductEffect -> TimedEvent.ScrollToProduct()
            is ReviewWriteEffect.ShowRequiredRatingEffect -> TimedEvent.ScrollToRating()
            is ReviewWriteEffect.ShowRequiredRecommendEffect -> TimedEvent.ScrollToRecommended()
            is ReviewWriteEffect.ShowRequiredGoodTextEffect -> TimedEvent.ScrollToGoodText()
            is ReviewWriteEffect.ShowRequiredBadTextEffect -> TimedEvent.ScrollToBadText()
            is ReviewWriteEffect.ScrollToTopEffect -> TimedEvent.ScrollToTop()
            else -> null
        }
    }

    /**
     * Aliases under the names the activity and screen use; reviewType and editMode both expose the
     * step, and photos and photoItemsState both expose the image list.
     */
    val reviewWriteState: StateFlow<ReviewWriteState> get() = shoppingState
    val pointState: StateFlow<List<ReviewWritePoint>> get() = shoppingPoints
    val goodTextState: StateFlow<ReviewWriteInputText> get() = goodText
    val badTextState: StateFlow<ReviewWriteInputText> get() = badText
    val honeyTipState: StateFlow<ReviewWriteInputText> get() = honeyTipText
    val photoItemsState: StateFlow<List<ReviewWriteImage>> get() = image
    val ratingGuideTextState get() = remoteConfig
    val reviewType: StateFlow<EditMode> get() = step
    val editMode: StateFlow<EditMode> get() = step
    val photos: StateFlow<List<ReviewWriteImage>> get() = image
    val isLoading: LiveData<Boolean> get() = isLoadingLive
    val selectablePhotoCount: Int get() = photoCount
    val smartGalleryParams: List<ReviewWriteImage> get() = guidePhotos

    /** The rating and recommendation as they stand. */
    val reviewContent: StateFlow<ReviewContent> = shoppingState
        .map { ReviewContent(it.rating, it.isRecommended) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ReviewContent(shoppingState.value.rating, shoppingState.value.isRecommended)
        )

    /**
     * A data class, so a new value equal to the old one is not emitted again by the StateFlow.
     */
    data class ReviewContent(val ratingCount: Int, val recommend: Boolean?)

    /**
     * Forwards the intent to the inherited processIntent.
     */
    fun dispatchIntent(intent: ViewIntent) = processIntent(intent)

    /**
     * Thin wrappers that expose private helpers under the names the activity calls.
     */
    fun setModifyMode() = setStepModify()

    fun setWriteMode() = setStepWrite()

    fun shouldSaveDraft(): Boolean = canSaveDraft()

    fun saveDraft() = saveDraftReview()

    fun isPhotoLimitReached(): Boolean = isRemainingPhotosZero

    /**
     * One action for each intent, carrying the same payload.
     */
    sealed class ReviewWriteAction : Action {
        data class AddDefaultPhoto(val photo: List<String>) : ReviewWriteAction()
        data class AddGuidePhoto(val photo: List<ReviewWriteImage>) : ReviewWriteAction()
        data class ChangeBadText(val textField: TextFieldValue) : ReviewWriteAction()
        data class ChangeGoodText(val textField: TextFieldValue) : ReviewWriteAction()
        data class ChangeHoneyTipText(val textField: TextFieldValue) : ReviewWriteAction()
        data object CheckShoppingPointValidation : ReviewWriteAction()
        data object ClickBack : ReviewWriteAction()
        data object ClickChangeProduct : ReviewWriteAction()
        data object ClickGetProduct : ReviewWriteAction()
        data class ClickPhotoThumbnail(val photo: ReviewWriteImage) : ReviewWriteAction()
        data class ClickPhotoThumbnailDelete(val photo: ReviewWriteImage) : ReviewWriteAction()
        data object ClickPhotoUpload : ReviewWriteAction()
        data class ClickRating(val rating: Int) : ReviewWriteAction()
        data class ClickRecommended(val isRecommended: Boolean) : ReviewWriteAction()
        data object ClickReviewWrite : ReviewWriteAction()
        data class GetReviewProductData(val encryptedProductId: String) : ReviewWriteAction()
        data class InitReviewModifyData(val reviewId: Int) : ReviewWriteAction()
        data class InitReviewWriteData(val encryptedProductId: String?) : ReviewWriteAction()
        data object RequestReviewWrite : ReviewWriteAction()
        data object ScrollToTop : ReviewWriteAction()
        data object ShowPhotoUploadBottomSheet : ReviewWriteAction()
        data object ShowUploadLimitSnackBar : ReviewWriteAction()
    }

    /**
     * The view's inputs; each one must have a case in mapIntent.
     */
    sealed class ReviewWriteIntent : ViewIntent {
        data class AddDefaultPhoto(val photo: List<String>) : ReviewWriteIntent()
        data class AddGuidePhoto(val photo: List<ReviewWriteImage>) : ReviewWriteIntent()
        data class ChangeBadText(val textField: TextFieldValue) : ReviewWriteIntent()
        data class ChangeGoodText(val textField: TextFieldValue) : ReviewWriteIntent()
        data class ChangeHoneyTipText(val textField: TextFieldValue) : ReviewWriteIntent()
        data object CheckShoppingPointValidation : ReviewWriteIntent()
        data object ClickBack : ReviewWriteIntent()
        data object ClickChangeProduct : ReviewWriteIntent()
        data object ClickGetProduct : ReviewWriteIntent()
        data class ClickPhotoThumbnail(val photo: ReviewWriteImage) : ReviewWriteIntent()
        data class ClickPhotoThumbnailDelete(val photo: ReviewWriteImage) : ReviewWriteIntent()
        data object ClickPhotoUpload : ReviewWriteIntent()
        data class ClickRating(val rating: Int) : ReviewWriteIntent()
        data class ClickRecommended(val isRecommended: Boolean) : ReviewWriteIntent()
        data object ClickReviewWrite : ReviewWriteIntent()
        data class GetReviewProductData(val encryptedProductId: String) : ReviewWriteIntent()
        data class InitReviewModifyData(val reviewId: Int) : ReviewWriteIntent()
        data class InitReviewWriteData(val encryptedProductId: String?) : ReviewWriteIntent()
        data object RequestReviewWrite : ReviewWriteIntent()
        data object ScrollToTop : ReviewWriteIntent()
        data object ShowPhotoUploadBottomSheet : ReviewWriteIntent()
        data object ShowUploadLimitSnackBar : ReviewWriteIntent()
    }

    /**
     * Plain classes rather than data classes, so two instances never compare equal and each one
     * counts as a new event.
     */
    sealed class ReviewWriteEvent(
        private val createdMillis: Long = System.currentTimeMillis(),
    ) {
        class Finish : ReviewWriteEvent()
        class NavigateToProductSearch : ReviewWriteEvent()
        class NavigateToPhotoPicker : ReviewWriteEvent()
        class NavigateToReviewComplete : ReviewWriteEvent()
        class NavigateToModifyComplete : ReviewWriteEvent()
        class NavigateToLogin : ReviewWriteEvent()
        class NavigateBack : ReviewWriteEvent()
        /**
         * The id is the creation time of the effect it came from.
         */
        class ShowDraftSaveDialog(val id: Long) : ReviewWriteEvent()
        class SearchProduct : ReviewWriteEvent()
        class ChangeProduct : ReviewWriteEvent()
        class OpenImagePreview(val path: String) : ReviewWriteEvent()
        class ShowSnackBarMessage(val id: Long, val message: String) : ReviewWriteEvent()
        class CheckGalleryPermission : ReviewWriteEvent()
        class ShowPhotoUploadBottomSheet : ReviewWriteEvent()
        class ShowSnackBarNotice(val id: Long, val message: String) : ReviewWriteEvent()
        class ShowDuplicateReviewDialog(val id: Long, val review: String) : ReviewWriteEvent()
        class ShowApiError : ReviewWriteEvent()
        class ShowNetworkError : ReviewWriteEvent()
        class ConfirmReviewWrite : ReviewWriteEvent()
        class ReviewWriteComplete(val response: ReviewWriteResponse) : ReviewWriteEvent()
        /**
         * Carries the continuation from confirmLoadDraft; resuming with true applies the draft and
         * false deletes it.
         */
        class AskConfirm(val id: Long, val message: String, val continuation: CancellableContinuation<Boolean>) : ReviewWriteEvent()
        class RequireProduct(val id: Long) : ReviewWriteEvent()
        class RequireRating(val id: Long) : ReviewWriteEvent()
        class RequireRecommend(val id: Long) : ReviewWriteEvent()
        class RequireGoodText(val id: Long) : ReviewWriteEvent()
        class RequireBadText(val id: Long) : ReviewWriteEvent()
    }

    /** Where the screen scrolls; a new instance each time, so the same scroll runs again. */
    sealed class TimedEvent {
        class ScrollToProduct : TimedEvent()
        class ScrollToRating : TimedEvent()
        class ScrollToRecommended : TimedEvent()
        class ScrollToGoodText : TimedEvent()
        class ScrollToBadText : TimedEvent()
        class ScrollToTop : TimedEvent()
    }

    /**
     * The creation time in milliseconds is public and serves as the id of the mapped event; two
     * effects made in the same millisecond share an id.
     */
    sealed class ReviewWriteEffect(
        val createdMillis: Long = System.currentTimeMillis(),
    ) {
        class ShowErrorCodeEffect : ReviewWriteEffect()
        class ShowMessageEffect(val message: String) : ReviewWriteEffect()
        /**
         * Carries the pending answer to the draft prompt together with the product name shown in
         * it.
         */
        class ProductNameEffect(
            val productName: String,
            val continuation: CancellableContinuation<Boolean>,
        ) : ReviewWriteEffect()

        class NavigateBackEffect : ReviewWriteEffect()
        class ShowExitDialogEffect : ReviewWriteEffect()
        class ScrollToTopEffect : ReviewWriteEffect()
        class ShowPhotoUploadBottomSheetEffect : ReviewWriteEffect()
        class ShowUploadLimitSnackBarEffect : ReviewWriteEffect()
        class ShowRequiredProductEffect : ReviewWriteEffect()
        class ShowPhotoEffect(val photo: String) : ReviewWriteEffect()
        class ShowRequiredRatingEffect : ReviewWriteEffect()
        class TextLengthExceededEffect(val maxLength: Int) : ReviewWriteEffect()
        class ShowRequiredRecommendEffect : ReviewWriteEffect()
        class ShowRequiredGoodTextEffect : ReviewWriteEffect()
        class ShowRequiredBadTextEffect : ReviewWriteEffect()
        class ShowReviewWriteConfirmEffect : ReviewWriteEffect()
        class ShowDraftSavedEffect : ReviewWriteEffect()
        class ReviewModifiedEffect : ReviewWriteEffect()
        class ShowRatingEffect(val rating: Int) : ReviewWriteEffect()
        class ShowResponseEffect(val response: ReviewWriteResponse) : ReviewWriteEffect()
    }
}
