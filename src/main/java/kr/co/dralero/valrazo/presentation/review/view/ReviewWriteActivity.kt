/*
 * Hosts the review write and modify screen: a Compose UI backed by ReviewWriteViewModel, whose
 * one-off uiEvent values become dialogs, snack bars, navigation and analytics calls, while user
 * actions go back through processIntent. onCreate sets the content, then watches isLoading,
 * registers the background callback, installs the photo result listener and finally reads the
 * launching intent to pick write or modify mode. Photos flow through a gallery permission check, a
 * bottom sheet with normal or guide options, and results dispatched by request codes 101, 104 and
 * 105. Drafts are saved on background or destroy when the view model reports unsaved changes.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ripple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import tracking.AppStatusCallbacks
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject
import kotlin.coroutines.resume
import kr.co.dralero.valrazo.common.extension.NetworkStatusChecker
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.review.view.write.ConfirmDialog
import kr.co.dralero.valrazo.presentation.review.view.write.DraftSaveDialog
import kr.co.dralero.valrazo.presentation.review.view.write.DuplicateReviewDialog
import kr.co.dralero.valrazo.presentation.review.view.write.PhotoUploadBottomSheet
import kr.co.dralero.valrazo.presentation.review.view.write.ReviewWriteScreen
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedContract
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import model.ReviewWriteResponse
import navigation.CreateReviewDetailIntent
import navigation.CreateReviewImagePreviewerIntent
import navigation.CreateReviewWriteIntent
import navigation.CreateReviewWriteWithContentIntent
import navigation.CreateSmartGalleryIntent
import navigation.create
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import permission.PermissionCallbacks
import permission.StoragePermission
import picker.PhotoPickerType
import kr.co.dralero.valrazo.R
import app.review.model.EditMode
import unnamed.SnackBarMessage
import unnamed.SnackBarMessageRes
import unnamed.SnackBarNotice

/**
 * Extends ReviewWriteBase, which supplies openAppSettings and the getActionBarToolbar and
 * getScreenName hooks overridden below.
 */
class ReviewWriteActivity : ReviewWriteBase() {

    companion object

    /**
     * Public mutable field exposed to Java through JvmField; getActionBarToolbar returns whatever
     * is stored here, which is null until something assigns it.
     */
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Injected navigation factories; each is used only through its create extension to build the
     * intent for the image preview, the smart gallery or the review detail screen.
     */
    @Inject
    lateinit var createReviewImagePreviewerIntent: CreateReviewImagePreviewerIntent

    @Inject
    lateinit var createSmartGalleryIntent: CreateSmartGalleryIntent

    @Inject
    lateinit var createReviewDetailIntent: CreateReviewDetailIntent

    /**
     * Receives the review-written event with product, photo, rating and recommend details once
     * handleReviewResponse runs.
     */
    @Inject
    lateinit var myBraze: BrazeEventTracker

    /**
     * Activity-scoped view model that holds review content, photos, edit mode and the uiEvent
     * stream rendered in onCreate; it outlives configuration changes, so loadFromIntent runs again
     * on each onCreate against the same instance.
     */
    private val viewModel: ReviewWriteViewModel by viewModels()

    /**
     * Built lazily; its permission and requestCode drive checkGalleryPermission and
     * requestGalleryPermission, and onRequestPermissionsResult handles only request code 1, the
     * value given to the constructor here.
     */
    val permissionHelper: PermissionCallbacks by lazy {
        PermissionCallbacks(this, StoragePermission.create(), 1)
    }
    /**
     * One picker instance is shared by the launcher callback, onActivityResult and submitReview,
     * so the single listener installed in registerImagePickerCallback receives results from both
     * the launcher and startActivityForResult.
     */
    private val photoPickerHelper: PhotoPicker by lazy { PhotoPicker() }

    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the activity is started; every result it receives is forwarded under request code
     * 101, so it always lands in the 101 branch of the picker listener.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            photoPickerHelper.onActivityResult(
                101,
                activityResult.resultCode,
                activityResult.data
            )
        }

    /**
     * On return from product search, loads the chosen product when an id came back; ScrollToTop is
     * sent either way, including when search was cancelled and the id is null.
     */
    private val productSearchLauncher =
        registerForActivityResult(SearchRecentlyViewedContract()) {
            it?.let { productId ->
                viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.GetReviewProductData(productId))
            }
            viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ScrollToTop)
        }

    /**
     * Nested rather than inner, so it holds no reference to an activity; it is handed the activity
     * on each call and acts only when that activity is a ReviewWriteActivity.
     */
    class AppStatusCallback : AppStatusCallbacks.Callback {

        override fun onAppForeground(activity: Activity) {
        }

        /**
         * Going to background saves any dirty draft, which matters because onDestroy is not
         * guaranteed to run if the process is killed while hidden.
         */
        override fun onAppBackground(activity: Activity) {
            if (activity is ReviewWriteActivity) {
                activity.saveDraftIfDirty()
            }
        }
    }

    /**
     * Registered in startCollectingEffects during onCreate and unregistered in onDestroy, so the
     * callback lives for exactly one activity instance.
     */
    @Inject
    lateinit var appStatusLifecycleCallbacks: AppStatusCallbacks

    /**
     * Kept in a field so the instance passed to register is the same one passed to unregister.
     */
    private val appStatusCallback = AppStatusCallback()

    /**
     * Non-null only while a spinner shown by observeLoading is on screen.
     */
    private var loadingSpinner: LoadingSpinnerDialog? = null

    override fun getActionBarToolbar(): Toolbar? = toolbar

    override fun getScreenName(): String = "review_write"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compose content is the main screen, then the latest one-off event rendered beside it,
        // then the photo bottom sheet, which shares sheetState with the ShowPhotoUploadBottomSheet
        // branch.
        setContent {
            // The ripple indication applies only inside ReviewWriteScreen; the event dialogs and
            // the bottom sheet below sit outside this provider.
            CompositionLocalProvider(LocalIndication provides ripple(color = Color(0xFFFFFF))) {
                ReviewWriteScreen(viewModel = viewModel)
            }
            val sheetState = rememberBottomSheetState()
            // Starts as null and collects only while the lifecycle is at least STARTED; because
            // the latest event is held as state, a composable branch such as a dialog stays in
            // composition until a different event replaces it.
            val event by viewModel.uiEvent.collectAsStateWithLifecycle(null)
            event?.let { currentEvent ->
                when (currentEvent) {
                    is ReviewWriteEvent.NavigateBack -> {
                        // Every LaunchedEffect here is keyed on the event object, so its side
                        // effect runs once per distinct event and is not repeated when
                        // recomposition happens with the same instance.
                        LaunchedEffect(currentEvent) {
                            // Goes through the overridden onBackPressed below, so the
                            // shouldSaveDraft check applies here as well.
                            onBackPressed()
                        }
                    }

                    is ReviewWriteEvent.ShowDraftSaveDialog -> {
                        // The trailing lambda logs a draft save click and finishes the activity;
                        // the save itself happens in onDestroy through saveDraftIfDirty when
                        // shouldSaveDraft is true.
                        DraftSaveDialog(currentEvent.id) {
                            logDraftSave()
                            finish()
                        }
                        LaunchedEffect(currentEvent) {
                            logDraftPopup()
                        }
                    }

                    is ReviewWriteEvent.SearchProduct -> {
                        LaunchedEffect(currentEvent) {
                            // SearchProduct and ChangeProduct launch the same contract with input
                            // 89; they differ only in the analytics event logged afterwards.
                            productSearchLauncher.launch(89)
                            logSearchProduct()
                        }
                    }

                    is ReviewWriteEvent.ChangeProduct -> {
                        LaunchedEffect(currentEvent) {
                            productSearchLauncher.launch(89)
                            logChangeProduct()
                        }
                    }

                    is ReviewWriteEvent.OpenImagePreview -> {
                        LaunchedEffect(currentEvent) {
                            openImagePreview(currentEvent.path)
                        }
                    }

                    is ReviewWriteEvent.ShowSnackBarMessage -> {
                        // Snack bars and dialogs in these branches are composables, so they remain
                        // for as long as this event stays the latest one.
                        SnackBarMessage(currentEvent.id, true, currentEvent.message)
                    }

                    is ReviewWriteEvent.CheckGalleryPermission -> {
                        // The permission check decides between sending ShowPhotoUploadBottomSheet,
                        // showing the settings dialog, or asking the system prompt; the add-photo
                        // click is logged in every case.
                        LaunchedEffect(currentEvent) {
                            checkGalleryPermission()
                            logPhotoAddButton()
                        }
                    }

                    is ReviewWriteEvent.ShowPhotoUploadBottomSheet -> {
                        LaunchedEffect(currentEvent) {
                            sheetState.show()
                        }
                    }

                    is ReviewWriteEvent.ShowSnackBarNotice -> {
                        SnackBarNotice(currentEvent.id, true, currentEvent.message)
                    }

                    is ReviewWriteEvent.ShowDuplicateReviewDialog -> {
                        // The first callback does nothing; the second finishes only when
                        // viewModel.isFinish is set, which loadFromIntent copies from the
                        // is_finish extra, and then clears the flag so the finish happens at most
                        // once.
                        DuplicateReviewDialog(
                            currentEvent.id,
                            currentEvent.review,
                            {},
                            {
                                if (viewModel.isFinish) {
                                    finish()
                                    viewModel.isFinish = false
                                }
                            }
                        )
                        LaunchedEffect(currentEvent) {
                            logDuplicatePopup()
                        }
                    }

                    is ReviewWriteEvent.ShowApiError -> {
                        LaunchedEffect(currentEvent) {
                            showApiErrorDialog()
                        }
                    }

                    is ReviewWriteEvent.ShowNetworkError -> {
                        LaunchedEffect(currentEvent) {
                            showNetworkErrorDialog()
                        }
                    }

                    is ReviewWriteEvent.ConfirmReviewWrite -> {
                        // The write button is logged before the confirm dialog appears; the actual
                        // RequestReviewWrite is sent only from that dialog's positive button.
                        LaunchedEffect(currentEvent) {
                            logWriteButton()
                            showPostConfirmDialog()
                        }
                    }

                    is ReviewWriteEvent.ReviewWriteComplete -> {
                        LaunchedEffect(currentEvent) {
                            handleReviewResponse(currentEvent.response)
                        }
                    }

                    is ReviewWriteEvent.AskConfirm -> {
                        // The two callbacks resume the coroutine carried by the event with true or
                        // false, handing the user's answer back to the view model code suspended
                        // on it.
                        ConfirmDialog(
                            currentEvent.id,
                            currentEvent.message,
                            { currentEvent.continuation.resume(true) },
                            { currentEvent.continuation.resume(false) },
                            {}
                        )
                    }

                    is ReviewWriteEvent.RequireProduct -> {
                        // Each Require event maps to its own string resource shown in a snack bar.
                        SnackBarMessageRes(currentEvent.id, true, R.string.review_required_product)
                    }

                    is ReviewWriteEvent.RequireRating -> {
                        SnackBarMessageRes(currentEvent.id, true, R.string.review_required_rating)
                    }

                    is ReviewWriteEvent.RequireRecommend -> {
                        SnackBarMessageRes(currentEvent.id, true, R.string.review_required_recommend)
                    }

                    is ReviewWriteEvent.RequireGoodText -> {
                        SnackBarMessageRes(currentEvent.id, true, R.string.review_required_good_text)
                    }

                    is ReviewWriteEvent.RequireBadText -> {
                        SnackBarMessageRes(currentEvent.id, true, R.string.review_required_bad_text)
                    }

                    else -> {
                    }
                }
            }
            // Both options hide the sheet first; the normal option goes through onWriteClicked to
            // the default picker, the guide option through openSmartGallery to request code 105.
            PhotoUploadBottomSheet(
                sheetState = sheetState,
                onNormalPhotoClick = {
                    sheetState.hide()
                    logPhotoAdd()
                    onWriteClicked()
                },
                onGuidePhotoClick = {
                    sheetState.hide()
                    logGuidePhotoAdd()
                    openSmartGallery()
                }
            )
        }
        // Runs after setContent; loadFromIntent comes last, after the background callback is
        // registered and the picker listener is installed.
        observeLoading()
        startCollectingEffects()
        registerImagePickerCallback()
        loadFromIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // currentFocus is null when no view holds focus, in which case nothing is cleared.
        currentFocus?.clearFocus()
    }

    override fun onDestroy() {
        // Saves before super.onDestroy while the view model is still reachable; with no
        // isFinishing check this also runs when the activity is destroyed for a configuration
        // change.
        saveDraftIfDirty()
        // Stops the app status tracker from calling into this instance after it is gone.
        appStatusLifecycleCallbacks.unregister(appStatusCallback)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new launch into an existing instance re-reads the extras and re-initialises the view
        // model for the new product or review.
        loadFromIntent(intent)
    }

    /**
     * Results started with startActivityForResult, such as the smart gallery's 105, reach the
     * picker listener here under their own request codes, whereas the launcher path always reports
     * 101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoPickerHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When shouldSaveDraft is true, back becomes a ClickBack intent and the activity stays open;
     * otherwise the normal back handling runs.
     */
    override fun onBackPressed() {
        if (viewModel.shouldSaveDraft()) {
            viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ClickBack)
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled: a single granted result opens the photo sheet through
        // the view model, while denial or any other result array, such as the empty one delivered
        // when the request is cancelled, shows the settings dialog.
        when (requestCode) {
            1 -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ShowPhotoUploadBottomSheet)
                } else {
                    showMediaPermissionDialog()
                }
            }
        }
    }

    /**
     * A reviewId of 0 or more selects modify mode and ignores productId; a missing reviewId reads
     * as -1 and selects write mode with productId, which may be null. For example reviewId 12
     * gives InitReviewModifyData(12), while no reviewId and productId "abc" gives
     * InitReviewWriteData("abc").
     */
    private fun loadFromIntent(intent: Intent) {
        val productId = intent.getStringExtra("encryptedProductId")
        val reviewId =
            intent.getIntExtra("reviewId", -1)
        // Defaults to false; IntentFactory sets it to true whenever a product id is supplied.
        viewModel.isFinish = intent.getBooleanExtra("is_finish", false)
        if (reviewId > -1) {
            viewModel.setModifyMode()
            viewModel.processIntent(
                ReviewWriteViewModel.ReviewWriteIntent.InitReviewModifyData(reviewId)
            )
        } else {
            viewModel.setWriteMode()
            viewModel.processIntent(
                ReviewWriteViewModel.ReviewWriteIntent.InitReviewWriteData(productId)
            )
        }
    }

    /**
     * Despite its name, this only registers the app background callback, paired with the
     * unregister in onDestroy.
     */
    private fun startCollectingEffects() {
        appStatusLifecycleCallbacks.register(appStatusCallback)
    }

    /**
     * Single listener for every picker result: null data or a result code other than RESULT_OK is
     * dropped, then the outer request code picks the branch.
     */
    private fun registerImagePickerCallback() {
        photoPickerHelper.setOnResultListener { _, requestCode, resultCode, data ->
            if (data == null) return@setOnResultListener
            if (resultCode != RESULT_OK) return@setOnResultListener
            when (requestCode) {
                101 -> {
                    // Inside 101, the result's own requestCode extra tells gallery from camera:
                    // 101 reads the photoPathArray list, 102 wraps the picker's stored camera URI
                    // in a one-item list or gives an empty list if none is stored, and any other
                    // value, including a missing extra read as -1, gives an empty list.
                    val uriList: ArrayList<Uri>? =
                        when (data.getIntExtra("requestCode", -1)) {
                            101 ->
                                data.getParcelableArrayListExtra("photoPathArray")

                            102 ->
                                PhotoPicker.cameraImageUri?.let { arrayListOf(it) } ?: arrayListOf()

                            else -> arrayListOf()
                        }
                    photoPickerHelper.addPhotos(this, uriList)
                }

                104 -> {
                    // A missing array is treated as empty, and an empty result shows an upload
                    // error dialog instead of sending AddDefaultPhoto.
                    val photoPaths = data.getStringArrayExtra("photoEditArray") ?: arrayOf<String>()
                    if (photoPaths.isNotEmpty()) {
                        viewModel.processIntent(
                            ReviewWriteViewModel.ReviewWriteIntent.AddDefaultPhoto(
                                photoPaths.toList()
                            )
                        )
                    } else {
                        AlertDialogBuilder(this)
                            .messageRes(R.string.image_upload_error)
                            .positiveButtonRes(R.string.dialog_positive) { dialog, _, _ ->
                                dialog.dismiss()
                            }.show()
                    }
                }

                105 -> {
                    // Smart gallery URIs become guide-type images whose path is the URI's string
                    // form; a missing or empty list sends nothing and shows no dialog, unlike the
                    // 104 branch.
                    val uriList: List<Uri> =
                        data.getParcelableArrayListExtra<Uri>(
                            "photoSmartArray"
                        )
                            ?: emptyList()
                    if (uriList.isNotEmpty()) {
                        viewModel.processIntent(
                            ReviewWriteViewModel.ReviewWriteIntent.AddGuidePhoto(
                                uriList.map { ReviewWriteImage(it.toString(), ReviewWriteImage.Type.Guide) }
                            )
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Entry for the normal photo option: when the always-finish-activities setting is on it shows
     * a dialog asking to turn it off and stops, at the photo limit it shows the limit snack bar
     * and stops, and only otherwise opens the default picker.
     */
    fun onWriteClicked() {
        if (NetworkStatusChecker.isAlwaysFinishActivitiesEnabled(this)) {
            showAlwaysFinishActivitiesDialog()
            return
        }
        if (viewModel.isPhotoLimitReached()) {
            viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ShowUploadLimitSnackBar)
            return
        }
        submitReview()
    }

    /**
     * Same two guards as onWriteClicked, then starts the smart gallery for request code 105 with
     * the remaining selectable count and the view model's gallery parameters; the result comes
     * back through onActivityResult.
     */
    fun openSmartGallery() {
        if (NetworkStatusChecker.isAlwaysFinishActivitiesEnabled(this)) {
            showAlwaysFinishActivitiesDialog()
            return
        }
        if (viewModel.isPhotoLimitReached()) {
            viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ShowUploadLimitSnackBar)
            return
        }
        startActivityForResult(
            createSmartGalleryIntent.create(
                this,
                viewModel.selectablePhotoCount,
                viewModel.smartGalleryParams
            ),
            105
        )
    }

    /**
     * No result is expected back from the previewer.
     */
    fun openImagePreview(photoUrl: String) {
        startActivity(createReviewImagePreviewerIntent.create(this, photoUrl))
    }

    /**
     * Despite the name, nothing is submitted here: it opens the default review photo picker
     * limited to the remaining selectable count, with results returning through
     * imagePickerLauncher.
     */
    private fun submitReview() {
        photoPickerHelper.pickPhoto(
            this,
            viewModel.selectablePhotoCount,
            launcher = imagePickerLauncher,
            type = PhotoPickerType.DEFAULT_REVIEW_WRITE
        )
    }

    /**
     * Asks for the single permission held by permissionHelper; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestGalleryPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(permissionHelper.permission),
            permissionHelper.requestCode
        )
    }

    /**
     * Called from both the background callback and onDestroy; the shouldSaveDraft check keeps
     * saveDraft from running when there is nothing to save.
     */
    private fun saveDraftIfDirty() {
        if (viewModel.shouldSaveDraft()) {
            viewModel.saveDraft()
        }
    }

    /**
     * Each log helper below sends one EventTracker event with a fixed ui_name; the normal and
     * guide photo-add events also carry the same event_name_hint so they can be grouped.
     */
    fun logChangeProduct() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "change_review_product_btn")
        )
    }

    fun logSearchProduct() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "search_review_product")
        )
    }

    fun logPhotoAdd() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "normal_review_photo_add",
                "event_name_hint" to "review_photo_add"
            )
        )
    }

    fun logDuplicatePopup() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_SHOW,
            bundleOf("ui_name" to "duplicate_review_popup")
        )
    }

    fun logGuidePhotoAdd() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "guide_review_photo_add",
                "event_name_hint" to "review_photo_add"
            )
        )
    }

    fun logPhotoAddButton() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "review_photo_add_btn")
        )
    }

    fun logWriteCompletePopup() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_SHOW,
            bundleOf("ui_name" to "review_write_complete_popup")
        )
    }

    fun logPostConfirmPopup() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_SHOW,
            bundleOf("ui_name" to "post_review_confirm_popup")
        )
    }

    fun logDraftSave() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "draft_review_save_btn")
        )
    }

    fun logDraftPopup() {
        EventTracker.logEvent(
            this,
            LogEventType.UI_SHOW,
            bundleOf("ui_name" to "draft_review_save_popup")
        )
    }

    /**
     * Unlike the other helpers, this one uses the REVIEW_WRITE event type rather than a click or
     * show type.
     */
    private fun logWriteButton() {
        EventTracker.logEvent(
            this,
            LogEventType.REVIEW_WRITE,
            bundleOf("ui_name" to "write_btn")
        )
    }

    /**
     * The observer follows this activity's lifecycle; the isShowing check avoids stacking a second
     * spinner when true arrives twice, and false dismisses and clears the reference so the next
     * true creates a fresh one.
     */
    private fun observeLoading() {
        viewModel.isLoading.observe(this) { isShowing ->
            if (isShowing) {
                if (loadingSpinner?.isShowing != true) {
                    loadingSpinner = LoadingSpinnerDialog.show(this)
                }
            } else {
                loadingSpinner?.dismiss()
                loadingSpinner = null
            }
        }
    }

    /**
     * Shown by both photo entry points when the setting is on; the button is given a null
     * listener.
     */
    private fun showAlwaysFinishActivitiesDialog() {
        val builder = AlertDialogBuilder(this)
        builder.messageRes(R.string.always_finish_activities_option_off_message)
        builder.positiveButtonRes(R.string.check, null)
        builder.show()
    }

    /**
     * 리뷰 작성 완료 시 처리
     */
    private fun handleReviewResponse(result: ReviewWriteResponse) {
        // Reads the mode set by loadFromIntent; any value other than WRITE gets the modify title
        // and skips the attribution event below.
        val editType = viewModel.editMode.value

        // dialog 상태
        val isWriteMode = editType == EditMode.WRITE

        val messageId = if (isWriteMode) {
            R.string.review_write_complete_dialog_title
        } else {
            R.string.review_modify_complete_dialog_title
        }

        // The dialog navigates only when the response carries a positive reviewId: it opens that
        // review's detail, reports RESULT_OK to the caller and finishes. With reviewId 0 the
        // button just dismisses and the activity stays open.
        DialogBuilder(this)
            .setTitle(messageId)
            .messageRes(R.string.review_write_complete_dialog_message)
            .positiveButtonRes(R.string.dialog_positive) { dialog, _, _ ->
                dialog.dismiss()
                if (result.reviewId > 0) {
                    val intent =
                        createReviewDetailIntent.create(
                            this, result.reviewId,
                            null, null, false
                        )
                    // setFlags replaces any flags the factory may have set, leaving only
                    // CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    setResult(RESULT_OK)
                    startActivity(intent)
                    finish()
                }
            }.show()
        // These run right after show() returns, without waiting for the user to press the button.
        logWriteCompletePopup()
        KeyboardUtils.hideKeyboard(this)
        if (isWriteMode) {
            // The AppsFlyer event is sent only for new reviews, not for edits.
            AppsFlyerLib.getInstance().logEvent(this, "write_review", null)
        }

        //브레이즈
        myBraze.logReviewWrite(
            this,
            result.productId,
            result.brandId,
            result.productName,
            viewModel.photos.value.isNotEmpty(),
            viewModel.reviewContent.value.ratingCount,
            viewModel.reviewContent.value.recommend!!
        )

    }

    /**
     * error dialog 를 띄워준다.
     */
    private fun showApiErrorDialog() {
        AlertDialogBuilder(this)
            .setTitle(R.string.empty_state_api_error)
            .messageRes(R.string.empty_state_retry_later)
            .positiveButtonRes(R.string.dialog_positive, null).show()
    }

    /**
     * network error dialog 을 띄운다.
     */
    private fun showNetworkErrorDialog() {
        AlertDialogBuilder(this)
            .setTitle(R.string.network_error_title)
            .messageRes(R.string.network_error_message)
            .positiveButtonRes(R.string.dialog_positive) { dialog, _, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * review write dialog 표현
     */
    private fun showPostConfirmDialog() {
        logPostConfirmPopup()
        // Only the positive button sends RequestReviewWrite, after logging the confirm click; the
        // negative button only dismisses and leaves the form as it was.
        DialogBuilder(this)
            .messageRes(R.string.review_write_dialog_message)
            .negativeButtonRes(R.string.dialog_negative) { dialog, _, _ ->
                dialog.dismiss()
            }
            .positiveButtonRes(R.string.review_write_dialog_confirm_button) { dialog, _, _ ->
                dialog.dismiss()
                EventTracker.logEvent(
                    this,
                    LogEventType.UI_CLICK,
                    bundleOf("ui_name" to "post_review_confirm_btn")
                )
                viewModel.processIntent(
                    ReviewWriteViewModel.ReviewWriteIntent.RequestReviewWrite
                )
            }.show()
    }

    /**
     * 권한이 없으면 setting 으로 유도하는 dialog 를 띄운다.
     */
    private fun showMediaPermissionDialog() {
        // Both buttons dismiss the dialog; the positive one also opens the app's settings page so
        // the media permission can be granted there.
        val builder = AlertDialogBuilder(this)
        with(builder) {
            setTitle(getString(R.string.review_write_read_media_permission_title))
            message(getString(R.string.review_write_read_media_permission_description))
            negativeButton(
                getString(R.string.review_write_read_media_permission_no)
            ) { dialog, _, _ ->
                dialog.dismiss()
            }
            positiveButton(
                getString(R.string.review_write_read_media_permission_yes)
            ) { dialog, _, _ ->
                dialog.dismiss()
                // The qualified super call runs ReviewWriteBase's openAppSettings directly,
                // bypassing any override in this class.
                super@ReviewWriteActivity.openAppSettings()
            }
            show()
        }
    }

    /**
     * Granted sends ShowPhotoUploadBottomSheet at once; denied with a rationale available shows
     * the settings dialog; otherwise, as on the first request or after a permanent denial, the
     * system prompt is requested, and a permanent denial then comes straight back through
     * onRequestPermissionsResult to the same dialog.
     */
    fun checkGalleryPermission() {
        val result =
            ContextCompat.checkSelfPermission(this, permissionHelper.permission)
        when (result) {
            PackageManager.PERMISSION_GRANTED -> {
                viewModel.processIntent(ReviewWriteViewModel.ReviewWriteIntent.ShowPhotoUploadBottomSheet)
            }
            else -> {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionHelper.permission)) {
                    // 유저가 한번 거절을 한 경우
                    showMediaPermissionDialog()
                } else {
                    requestGalleryPermission()
                }
            }
        }
    }

    /**
     * Implements both navigation interfaces, so callers holding either one get intents with the
     * extra keys loadFromIntent reads.
     */
    class IntentFactory : CreateReviewWriteIntent, CreateReviewWriteWithContentIntent {

        /**
         * A null reviewId leaves the extra absent, so loadFromIntent reads -1 and picks write
         * mode; when both ids are given, modify mode wins because reviewId is checked first.
         */
        override fun create(context: Context, encryptedProductId: String?, reviewId: Int?): Intent {
            val intent = Intent(context, ReviewWriteActivity::class.java)
            if (encryptedProductId != null) {
                intent.putExtra("encryptedProductId", encryptedProductId)
            }
            if (reviewId != null) {
                intent.putExtra("reviewId", reviewId)
            }
            intent.putExtra("is_finish", encryptedProductId != null)
            return intent
        }

        /**
         * Writes the same id and is_finish extras as create, plus optional prefilled content; null
         * texts and a null recommend are left out, while ratingCount is always written, even when
         * it is 0.
         */
        override fun createWithContent(
            context: Context,
            encryptedProductId: String?,
            reviewId: Int?,
            goodText: String?,
            badText: String?,
            additionText: String?,
            ratingCount: Int,
            recommend: Boolean?
        ): Intent {
            val intent = Intent(context, ReviewWriteActivity::class.java)
            if (encryptedProductId != null) {
                intent.putExtra("encryptedProductId", encryptedProductId)
            }
            intent.putExtra("is_finish", encryptedProductId != null)
            if (reviewId != null) {
                intent.putExtra("reviewId", reviewId)
            }
            if (goodText != null) {
                intent.putExtra("good_text", goodText)
            }
            if (badText != null) {
                intent.putExtra("bad_text", badText)
            }
            if (additionText != null) {
                intent.putExtra("addition_text", additionText)
            }
            intent.putExtra("rating_count", ratingCount)
            if (recommend != null) {
                intent.putExtra("recommend", recommend)
            }
            return intent
        }
    }
}
