package kr.co.dralero.valrazo.presentation.review.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import photo.PhotoSource

// The forms in which SmartGalleryActivity calls the app's photo picker.

/** The screen's result handling: (picker, request code, result code, data). */
internal fun PhotoPicker.setResultCallback(listener: (PhotoPicker, Int, Int, Intent?) -> Unit) = setResultListener(listener)

/** Opens the device's gallery for one photo (request 101); the guide type is the screen's own pending slot. */
internal fun PhotoPicker.openGallery(activity: Activity, smartPhotoType: String, source: PhotoSource) = pickImage(activity)

/** The picked images, copied for the edit step (handleImages: request 104, "photoEditArray"). */
internal fun PhotoPicker.handlePickedImages(activity: Activity, uris: List<Uri>?, smartPhotoType: String?) = handleImages(activity, uris)

/** The uri the last camera photo was written to. */
internal fun PhotoPicker.Companion.cameraImageUri(): Uri? = cameraUri()
