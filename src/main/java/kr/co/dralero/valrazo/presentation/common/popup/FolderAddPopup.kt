/*
 * Wraps a folder-picking dialog so its first show loads the user's ingredient folders from the
 * repository, and later shows open at once. Naming a new folder goes to the caller through
 * onAddFolder; the caller then passes the created item to submitFolder, which adds it and reports
 * it as selected.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import folder.FolderItem
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.R

class FolderAddPopup(
    private val baseActivity: BaseActivity,
    private val userRepository: UserRepositoryImpl,
    private val onAddFolder: (String) -> Unit
) : AddFolderDialog(baseActivity) {

    override fun show() {
        if (adapter==null) {
            // With no adapter yet, the folders are fetched and each gets the same folder icon; on
            // success the list is set and show() runs again, which reaches super.show() only if
            // setItems has left adapter non-null. On failure a network error message appears and
            // the dialog stays closed.
            ApiCallHelper.subscribe(
                userRepository.getIngredientFolders(true).map {
                    it.map {
                        FolderItem(it.id, it.name, it.ingredientCount, R.drawable.folder_icon_favorite_product_folder)
                    }
                },
                {
                    setItems(it)
                    this.show()
                },
                {
                    DialogBuilder(baseActivity).setMessage("데이터 수신에 실패하였습니다. 네트워크 상태를 확인하신 후 다시 시도해주세요.").show()
                }
            )
        } else {
            super.show()
        }
    }

    override fun onFolderNamed(folderName: String) {
        onAddFolder(folderName)
    }

    fun submitFolder(folderItem: FolderItem) {
        dismiss()
        addItem(folderItem)
        hideInput()
        // The new folder is reported to the item-selected listener as position 0.
        getOnItemSelectedListener()?.invoke(this, 0, folderItem)
    }
}
