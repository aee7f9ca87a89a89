/*
 * Handles the profile-image edit popup's three choices. Picking from the album checks the
 * permission first, and deleting passes success and failure toasts to the view model. Taking a
 * photo goes straight to the photo picker with the application authority.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProfileImageEditPopup

internal class PermissionRequestListener(
    private val fragment: BottomMyPageFragment,
) : ProfileImageEditPopup.ProfileImageEditListener {
    override fun onPickFromAlbum() {
        // A context and an activity are both needed; without either, the tap is ignored.
        val context = fragment.context ?: return
        val currentActivity = fragment.activity ?: return
        val callback = PermissionCallback(fragment)
        val permission = fragment.permissionHelper.permission()
        // Order matters. A granted permission picks at once, and a needed rationale is shown
        // before any request. A permanent denial only reports the denial, and any other case shows
        // the system prompt.
        when {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ->
                fragment.photoPicker.pickImage(fragment)

            ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permission) ->
                (currentActivity as? BaseActivity)?.showPermissionRationale(permission, callback)

            fragment.hasPermanentlyDenied -> {
                // onRequest(null) requests nothing, so this branch in effect only reports the
                // denial.
                callback.onRequest(null)
                fragment.myPageViewModel.onGalleryPermissionDenied()
            }

            else -> callback.onRequest(permission)
        }
    }

    override fun onDeletePhoto() {
        // Both toasts are handed over as callbacks, and deleteProfile decides which one runs.
        fragment.myPageViewModel.deleteProfile(
            DeleteProfileToast(fragment),
            DataReceiveFailToast(fragment),
        )
    }

    override fun onTakePhoto() {
        fragment.photoPicker.takePhoto(
            fragment,
            fragment.applicationUtil.authority(),
        )
    }
}
