package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The profile-photo menu of the my-page tab; choosing the album runs [onPickImage]. */
class ProfileImageEditor(private val activity: Activity, private val onPickImage: () -> Unit) {

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("프로필 사진 수정")
            .setItems(arrayOf("사진 앨범에서 선택")) { dialog, _ ->
                dialog.dismiss()
                onPickImage()
            }
            .show()
    }
}
