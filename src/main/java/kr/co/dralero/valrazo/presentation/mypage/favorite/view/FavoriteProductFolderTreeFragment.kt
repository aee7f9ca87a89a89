/*
 * Hosts the favourite-product folder screens inside a FolderTreeFragment, placing the folder list
 * into frame_content the first time.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.os.Bundle
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.fragment.FolderTreeFragment

/** The favourite-product folder tree: the folder list first. */
class FavoriteProductFolderTreeFragment : FolderTreeFragment() {
    companion object {
        fun newInstance(): FavoriteProductFolderTreeFragment {
            return FavoriteProductFolderTreeFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check skips adding a second list when the child fragment manager has already
        // restored one, for example after recreation.
        if (childFragmentManager.findFragmentById(R.id.frame_content) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_content, FavoriteProductFolderNodeListFragment.newInstance(), "folder")
                .commitNowAllowingStateLoss()
        }
    }
}
