package folder

import androidx.annotation.DrawableRes

/** One favourite folder as the folder pickers list it: its id, name, how many items it holds and its icon. */
data class FolderItem(
    val folderId: Int,
    val folderName: String?,
    val countOfModels: Int,
    @DrawableRes val icon: Int,
) {
    fun iconResId(): Int = icon
}
