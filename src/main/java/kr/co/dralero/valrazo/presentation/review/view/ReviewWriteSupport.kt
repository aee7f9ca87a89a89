package kr.co.dralero.valrazo.presentation.review.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import picker.PhotoPickerType

// The forms in which ReviewWriteActivity calls the app's trackers, dialogs and photo picker.

/** Logs a typed event (EventTracker.logTypedEvent). */
internal fun EventTracker.logEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle?) =
    logTypedEvent(context, event, logData)

/** A written or modified review, to Braze (the review_update event with its product, photo, rating and recommendation). */
internal fun BrazeEventTracker.logReviewWrite(
    context: Context,
    productId: Int,
    brandId: Int,
    productName: String,
    hasPicture: Boolean,
    rating: Int,
    isRecommended: Boolean,
) = trackReviewUpdate(context, productId, brandId, productName, hasPicture, rating, isRecommended)

/** Shows the loading spinner on [activity] (createAndShow). */
internal fun LoadingSpinnerDialog.Companion.show(activity: Activity): LoadingSpinnerDialog = createAndShow(activity)

internal fun DialogBuilder.negativeButton(text: CharSequence, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
    setNegativeButton(text, listener)

internal fun DialogBuilder.positiveButton(text: CharSequence, listener: ((DialogInterface, Int, Any?) -> Unit)?): DialogBuilder =
    setPositiveButton(text, listener)

/** The screen's result handling: (picker, request code, result code, data). */
internal fun PhotoPicker.setOnResultListener(listener: (PhotoPicker, Int, Int, Intent?) -> Unit) = setResultListener(listener)

/** The picked images, copied for the edit step (handleImages). */
internal fun PhotoPicker.addPhotos(activity: Activity, uris: List<Uri>?) = handleImages(activity, uris)

/** The uri the last camera photo was written to. */
internal val PhotoPicker.Companion.cameraImageUri: Uri? get() = cameraUri()

/** Opens the gallery for up to [max] images through [launcher]; its result comes back as the gallery's (request 101). */
internal fun PhotoPicker.pickPhoto(activity: Activity, max: Int, launcher: ActivityResultLauncher<Intent>, type: PhotoPickerType) {
    launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1))
}
