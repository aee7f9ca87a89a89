/*
 * Answers permission prompts for the fragment: a denial goes to the view model, and a request asks
 * the system for that one permission.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import permission.PermissionCallbacks

internal class PermissionCallback(
    private val fragment: BottomMyPageFragment,
) : PermissionCallbacks.ResultListener {
    override fun onDenied() {
        fragment.myPageViewModel.onGalleryPermissionDenied()
    }

    override fun onRequest(permission: String?) {
        // A null permission requests nothing, so onRequest(null) is a no-op. The fragment's
        // permissionHelper supplies the request code.
        permission?.let {
            fragment.requestPermissions(
                arrayOf(it),
                fragment.permissionHelper.requestCode(),
            )
        }
    }
}
