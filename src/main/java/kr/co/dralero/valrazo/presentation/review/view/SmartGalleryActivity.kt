/*
 * Hosts a Compose photo-selection screen whose view model drives navigation and receives the
 * launch arguments. Intent extras (a maximum selection count and already-selected URIs) become an
 * Init event at creation and on each new intent. The view model's uiState decides whether to show
 * a Cta, open the picker, finish, or return the selected URIs as the result. Picker results reach
 * PhotoPicker through onActivityResult, and the registered callback routes edited paths to the
 * view model and picked URIs to handlePickedImages. Opening the picker first checks storage
 * permission; a request uses code 1, and a grant reopens the picker for the view model's
 * pendingMediaType.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ripple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import navigation.SmartGalleryIntentProvider
import permission.PermissionRequest
import permission.StoragePermission
import photo.PhotoSource
import kr.co.dralero.valrazo.R
import unnamed.Cta

class SmartGalleryActivity : SmartGalleryBaseActivity() {

    val viewModel: SmartGalleryViewModel by viewModels()

    /**
     * The request code 1 given here must match the `1 ->` branch in onRequestPermissionsResult, or
     * a grant is never handled.
     */
    private val permissionRequest by lazy { PermissionRequest(this, StoragePermission.permission(), 1) }

    private val photoPicker by lazy { PhotoPicker() }

    companion object

    /**
     * The extra keys written here must match the keys handleIntent reads; a missing key there
     * falls back to 0 or an empty list.
     */
    class IntentFactory : SmartGalleryIntentProvider {
        override fun newIntent(context: Context, maxSelection: Int, selectedImages: List<Uri>): Intent {
            return Intent(context, SmartGalleryActivity::class.java).apply {
                putExtra("extra_max_selection", maxSelection)
                // putParcelableArrayListExtra takes an ArrayList, so the incoming List is copied
                // into one.
                putParcelableArrayListExtra("extra_selected_images", ArrayList(selectedImages))
            }
        }
    }

    @JvmField
    var toolbar: Toolbar? = null

    override fun getActionBarToolbar(): Toolbar? {
        return toolbar
    }

    /**
     * Every way out of the screen (the Finish state, submitResult) goes through here, so each exit
     * plays the slide-out-down animation after the base finish.
     */
    override fun finish() {
        super.finish()
        overrideExitTransition()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // PhotoPicker sees the result first, so the callback from registerPhotoResultCallback runs
        // before the base class handles it.
        photoPicker.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideEnterTransition()

        setScreenName("review_write")

        setContent {
            CompositionLocalProvider(
                LocalIndication provides ripple(
                    color = Color(0xFFFFFF),
                ),
            ) {
                SmartGalleryScreen(viewModel = viewModel)
            }

            // The state starts as null, and while it is null the lambda returns after composing
            // the screen, so no navigation happens yet.
            val navigationEvent = viewModel.uiState.collectAsStateWithLifecycle(initialValue = null).value

            // Each uiState value maps to one action: Cta shows the call-to-action, OpenPicker logs
            // and opens the picker, Finish closes with no result, and Submit logs and returns the
            // selection.
            when (navigationEvent ?: return@setContent) {
                is SmartGalleryViewModel.ViewState.Cta -> {
                    Cta(
                        resourcesId = (navigationEvent as SmartGalleryViewModel.ViewState.Cta).resourcesId,
                        isActivated = true,
                        ctaData = navigationEvent.ctaData,
                    )
                }

                is SmartGalleryViewModel.ViewState.OpenPicker -> {
                    logPhotoAddClick((navigationEvent as SmartGalleryViewModel.ViewState.OpenPicker).index)
                    // The media type's typeName becomes the smartPhotoType that openPhotoPicker
                    // passes to the gallery.
                    openPhotoPicker(navigationEvent.mediaType.typeName)
                }

                SmartGalleryViewModel.ViewState.Finish -> finish()

                SmartGalleryViewModel.ViewState.Submit -> {
                    logPhotoAddCompleted()
                    submitResult()
                }
            }
        }

        // This runs after setContent, so the Init event reaches the same view model the screen
        // collects from; the callback is registered before any picker result can arrive.
        handleIntent(intent)
        registerPhotoResultCallback()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // A missing max-selection extra yields 0, and a missing URI list becomes empty rather than
        // null.
        viewModel.onEvent(
            SmartGalleryViewModel.Event.Init(
                maxSelectCount = intent.getIntExtra("extra_max_selection", 0),
                alreadySelectedList = intent.getParcelableArrayListExtra<Uri>("extra_selected_images").orEmpty(),
            ),
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 -> {
                // The permission counts as granted only when exactly one result is present and it
                // is granted; an empty array (an interrupted request) shows the settings dialog
                // instead.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the view model holds no pending media type, a grant opens nothing.
                    viewModel.pendingMediaType?.let { openPhotoPicker(it.typeName) }
                } else {
                    showMediaPermissionDialog()
                }
            }
        }
    }

    fun registerPhotoResultCallback() {
        photoPicker.setResultCallback { _, requestCode, resultCode, data ->
            if (data == null || resultCode != Activity.RESULT_OK) {
                return@setResultCallback
            }

            // 104: edited photo, 101: photos picked from the gallery or taken with the camera
            when (requestCode) {
                104 -> {
                    // Only the first edited path is used; an empty or missing array sends no
                    // event.
                    val updatePath = data.getStringArrayExtra("photoEditArray") ?: return@setResultCallback
                    updatePath.getOrNull(0)?.let {
                        viewModel.onEvent(SmartGalleryViewModel.Event.PhotoEdited(path = it))
                    }
                }

                101 -> {
                    // The inner "requestCode" extra tells gallery picks (101) from a camera shot
                    // (102); any other value, including the -1 default, adds no images.
                    val selectedType = data.getIntExtra("requestCode", -1)
                    val typeStr = data.getStringExtra("smartPhotoType")

                    val addedImageList = when (selectedType) {
                        101 ->
                            data.getParcelableArrayListExtra<Uri>("photoPathArray")

                        102 ->
                            listOf(PhotoPicker.cameraImageUri()).filterNotNull()
                        else -> emptyList()
                    }

                    photoPicker.handlePickedImages(this, addedImageList, typeStr)
                }
            }
        }
    }

    fun openPhotoPicker(type: String) {
        val isMediaPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            StoragePermission.permission(),
        ) == PackageManager.PERMISSION_GRANTED

        // The order matters: open when already granted, explain through the dialog when a
        // rationale is due, and otherwise request the permission directly.
        when {
            isMediaPermissionGranted -> {
                photoPicker.openGallery(activity = this@SmartGalleryActivity, smartPhotoType = type, source = PhotoSource.SMART_REVIEW_WRITE)
            }

            ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequest.permission) -> {
                showMediaPermissionDialog()
            }

            else -> requestMediaPermission()
        }
    }

    private fun requestMediaPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(permissionRequest.permission),
            permissionRequest.requestCode,
        )
    }

    /**
     * The negative button only dismisses; the positive one dismisses and sends the user to the
     * app's settings page through the base activity.
     */
    private fun showMediaPermissionDialog() {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.review_write_read_media_permission_title))
            setMessage(getString(R.string.review_write_read_media_permission_description))
            setNegativeButton(getString(R.string.review_write_read_media_permission_no)) { dialog, _, _ ->
                dialog.dismiss()
            }
            setPositiveButton(getString(R.string.review_write_read_media_permission_yes)) { dialog, _, _ ->
                dialog.dismiss()
                super@SmartGalleryActivity.openAppSettings()
            }
            show()
        }
    }

    private fun submitResult() {
        val result = Intent().apply {
            // The view model's current selection is copied into an ArrayList under
            // "photoSmartArray" for the caller to read.
            putParcelableArrayListExtra("photoSmartArray", ArrayList(viewModel.selectedImages.value))
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * The index comes from the OpenPicker state that triggered the click.
     */
    fun logPhotoAddClick(index: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "photo_add_btn",
                "index" to index,
            ),
        )
    }

    fun logPhotoAddCompleted() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "guide_review_photo_add_completed",
            ),
        )
    }

    private fun overrideEnterTransition() {
        // From API 34, overrideActivityTransition sets the open animation; older versions fall
        // back to the deprecated overridePendingTransition with the same resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_in_up,
                R.anim.no_anim,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim)
        }
    }

    private fun overrideExitTransition() {
        // This mirrors the enter transition: the closing screen slides down while the one beneath
        // stays still.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.no_anim,
                R.anim.slide_out_down,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.no_anim, R.anim.slide_out_down)
        }
    }
}
