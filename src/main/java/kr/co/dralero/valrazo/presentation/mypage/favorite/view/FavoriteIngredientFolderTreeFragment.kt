package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.os.Bundle
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.fragment.FolderNodeListFragment
import kr.co.dralero.valrazo.presentation.common.fragment.FolderTreeFragment

class FavoriteIngredientFolderTreeFragment : FolderTreeFragment() {
    companion object {
        fun newInstance(): FavoriteIngredientFolderTreeFragment {
            return FavoriteIngredientFolderTreeFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // commitNow attaches the node list before this method returns. A fragment restored
        // after recreation is kept in frame_content as it is.
        if (savedInstanceState != null) return
        val nodeListFragment: FolderNodeListFragment = FavoriteIngredientFolderNodeListFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_content, nodeListFragment, "folder")
            .commitNowAllowingStateLoss()
    }
}
