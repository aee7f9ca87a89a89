package kr.co.dralero.valrazo.presentation.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.R

/**
 * A folder tree: the folder list in [R.id.frame_content], a folder's page pushed over it. Edit mode is the shown
 * page's; [navigateUp] goes back to the folder list.
 */
abstract class FolderTreeFragment : EditControlFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_folder_tree, container, false)

    private fun shownPage(): EditControlFragment? =
        childFragmentManager.findFragmentById(R.id.frame_content) as? EditControlFragment

    override var isEditMode: Boolean
        get() = shownPage()?.isEditMode ?: false
        set(value) {
            shownPage()?.isEditMode = value
        }

    fun canNavigateUp(): Boolean = childFragmentManager.backStackEntryCount > 0

    fun navigateUp() {
        childFragmentManager.popBackStackImmediate()
    }
}
