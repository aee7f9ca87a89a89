/*
 * Offers a list of ingredient folders and opens the screen that matches the one chosen, for a
 * result under requestCode. On the first show, the server folders are loaded behind a spinner, the
 * four fixed local folders are appended, and the list is shown. Later shows reuse the filled list.
 * Cosmedical and skin-type folders open their dictionary screens with the request code, while
 * every other folder, from the server or local, opens the ingredient filter with its folder id and
 * name.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.content.Intent
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dictionary.DICContentCosmedicalActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentSkinTypeActivity
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.search.IngredientFilterActivity
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import rg.FolderDto
import folder.FolderItem
import kr.co.dralero.valrazo.R

class FolderSelectPopup(private val baseActivity: BaseActivity, private val userRepository: UserRepositoryImpl) : ItemListDialog(baseActivity) {

    private val folders: List<FolderItem>
    /**
     * Set to 801 in init. The selection listener reads this field at pick time, so a
     * setRequestCode call made after construction still applies.
     */
    private var requestCode: Int = 0

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    init {
        requestCode = 801

        // Local folders: -1 recent, -2 allergy, -3 skin type, -4 functional
        folders = listOf(
                FolderItem(-1, "최근 본 성분", 0, R.drawable.folder_icon_favorite_product_folder),
                FolderItem(-2, baseActivity.getString(R.string.ingredient_allergy), 0, R.drawable.allergy_content_icon),
                FolderItem(-3, "피부타입별 성분", 0, R.drawable.skintype_content_icon),
                FolderItem(-4, "기능성 성분", 0, R.drawable.cosmedical_content_icon)
        )

        setDialogTitle("성분 목록 불러오기")
        // Dismisses first, then routes by id. Ids -4 and -3 pass only the request code, and any
        // other id passes the folder id and name. For example, -1 and -2 both land in
        // IngredientFilterActivity.
        setOnItemSelectedListener { dialog, _, folder ->
            dialog.dismiss()
            var intent: Intent
            when (folder.folderId) {
                -4 -> {
                    intent = Intent(baseActivity, DICContentCosmedicalActivity::class.java)
                    intent.putExtra("requestCode", requestCode)
                }
                -3 -> {
                    intent = Intent(baseActivity, DICContentSkinTypeActivity::class.java)
                    intent.putExtra("requestCode", requestCode)
                }
                else -> {
                    intent = Intent(baseActivity, IngredientFilterActivity::class.java)
                    intent.putExtra("folderId", folder.folderId)
                    intent.putExtra("folderName", folder.folderName)
                }
            }
            baseActivity.startActivityForResult(intent, requestCode)
        }
    }

    override fun show() {
        // A null adapter marks the first show: items are fetched and set, and show() is called
        // again. That second call reaches super.show() only if setItems has left an adapter in
        // place.
        if (adapter == null) {
            val progress = LoadingSpinnerDialog.create(baseActivity)
            // Server folders come first, each with the favorite-folder icon. Results move to the
            // main thread for the UI work, and doFinally hides the spinner on both success and
            // failure.
            val listSingle = userRepository.getPromotionList(false)
                    .map { data: List<FolderDto> -> data.map { FolderItem(it.id, it.name, it.count, R.drawable.folder_icon_favorite_product_folder) } }
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally { dismissSpinner(progress) }

            // On failure a message dialog is shown instead, and the folder list is not opened.
            ApiCallHelper.subscribe(listSingle,
                    { folderItems ->
                        val items = folderItems.toMutableList()
                        items.addAll(folders)
                        setItems(items)
                        show()
                    }
            ) { DialogBuilder(baseActivity).message("데이터 수신에 실패하였습니다. 네트워크 상태를 확인하신 후 다시 시도해주세요.").show() }
        } else {
            super.show()
        }
    }

    private fun dismissSpinner(progress: LoadingSpinnerDialog) {
        progress.dismiss()
    }
}
