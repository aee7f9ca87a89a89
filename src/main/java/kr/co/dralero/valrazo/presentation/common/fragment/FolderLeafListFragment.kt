package kr.co.dralero.valrazo.presentation.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentFolderLeafListBinding

/** One folder's page of a folder tree: its title, its list (with an empty message) and the delete bar of edit mode. */
abstract class FolderLeafListFragment : EditControlFragment() {

    protected lateinit var binding: FragmentFolderLeafListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFolderLeafListBinding.inflate(inflater, container)
        return binding.root
    }
}
