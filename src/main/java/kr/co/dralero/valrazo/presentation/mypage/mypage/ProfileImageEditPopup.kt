/*
 * Shows a three-item choice list for editing the profile photo and forwards the chosen entry to a
 * ProfileImageEditListener. The order in which init adds the items must match the position mapping
 * in menuListener: 0 is the album, 1 is taking a photo and 2 is deletion.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import kr.co.dralero.valrazo.presentation.common.popup.MultiSelectPopup

class ProfileImageEditPopup(activity: Activity, listener: ProfileImageEditListener?) : MultiSelectPopup(
        activity) {

    private var editListener: ProfileImageEditListener?
    private val menuListener = object : MultiSelectPopup.OnItemSelectedListener {
        override fun onItemSelected(popup: MultiSelectPopup, position: Int) {
            // With no listener, the selection is ignored and the popup stays open. Otherwise the
            // popup is dismissed after dispatch, even for an unmatched position.
            val listener = editListener ?: return
            when (position) {
                0 -> listener.onPickFromAlbum()
                1 -> listener.onTakePhoto()
                2 -> listener.onDeletePhoto()
            }
            dismiss()
        }
    }

    interface ProfileImageEditListener {

        fun onPickFromAlbum()

        fun onTakePhoto()

        fun onDeletePhoto()

    }

    init {
        this.editListener = listener
        setTitle("프로필 사진 수정")

        val items = ArrayList<String>()
        items.add("사진 앨범에서 선택")
        items.add("직접 촬영")
        items.add("프로필 사진 삭제")

        setItems(items)
        setOnItemSelectedListener(menuListener)
    }

}
