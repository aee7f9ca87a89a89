/*
 * Turns photo-picker activity results into a crop step on the fragment. A result that is not
 * RESULT_OK is ignored. Otherwise the outer request code decides the branch. Under request 101,
 * the "requestCode" extra in the returned intent then decides which URI goes to startCropImage.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kr.co.dralero.valrazo.presentation.util.PhotoPicker

private class ActivityResultHandler(
    private val fragment: BottomMyPageFragment,
    private val photoPicker: PhotoPicker,
) : (PhotoPicker, Int, Int, Intent?) -> Unit {
    override fun invoke(
        helper: PhotoPicker,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled or failed result never starts a crop.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Creates a new URI with createPhotoUri and the application authority. The branch is
            // skipped when the fragment has no context.
            102 -> {
                fragment.context?.let { context ->
                    fragment.startCropImage(
                        photoPicker.createPhotoUri(
                            context,
                            fragment.applicationUtil.authority(),
                        ),
                    )
                }
            }

            101 -> {
                // The result carries the request code it was started with under "requestCode".
                when (data?.getIntExtra("requestCode", -1)) {
                    102 -> {
                        // Crops the URI held by PhotoPicker.cameraUri(), and only when that URI is
                        // not null.
                        PhotoPicker.cameraUri()?.let(fragment::startCropImage)
                    }

                    101 -> {
                        // Only the first URI of the returned list is cropped. A missing list extra
                        // means no crop.
                        data?.getParcelableArrayListExtra<Uri>("photoPathArray")
                            ?.let { fragment.startCropImage(it[0]) }
                    }
                }
            }
        }
    }
}
