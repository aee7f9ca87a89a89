package kr.co.dralero.valrazo.presentation.common.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import folder.FolderItem
import kr.co.dralero.valrazo.R

/**
 * The folder list of a folder tree. The subclass loads the folders ([loadFolders], then [updateNodes]) and opens
 * a tapped one ([openSubFolder]); in edit mode a tap asks whether to delete the folder ([onFolderDeleteConfirmed]).
 */
abstract class FolderNodeListFragment : EditControlFragment(), View.OnClickListener, AdapterView.OnItemClickListener {

    private val nodes = ArrayList<FolderItem>()
    private var listView: ListView? = null
    private var emptyView: TextView? = null
    private var loadingView: View? = null

    /** The key of this list (one per kind of folder). */
    abstract fun getListKey(): String

    abstract fun loadFolders()

    abstract fun openSubFolder(item: FolderItem)

    open fun onFolderDeleteConfirmed(item: FolderItem, positive: Boolean) {}

    open fun onEditModeChanged(editMode: Boolean) {}

    open fun onFolderMenuRequested(item: FolderItem) {}

    open fun onSelectionCleared() {}

    open fun onFolderLongPressed(item: FolderItem) {}

    open fun onFolderNameEntered(name: String) {}

    open fun moveFolder(targetFolder: FolderItem, destName: String) {}

    override var isEditMode: Boolean = false
        set(value) {
            field = value
            onEditModeChanged(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_folder_node_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.folder_empty)
        loadingView = view.findViewById(R.id.folder_loading)
        listView = view.findViewById<ListView>(R.id.folder_list)!!.apply {
            adapter = nodeAdapter
            onItemClickListener = this@FolderNodeListFragment
        }
        loadFolders()
    }

    override fun onDestroyView() {
        listView = null
        emptyView = null
        loadingView = null
        super.onDestroyView()
    }

    override fun onClick(v: View) {}

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = nodes.getOrNull(position) ?: return
        if (!isEditMode) return openSubFolder(item)
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.folder_delete_confirm, item.folderName))
            .setPositiveButton(R.string.valrazo_yes) { _, _ -> onFolderDeleteConfirmed(item, true) }
            .setNegativeButton(R.string.valrazo_no) { dialog: DialogInterface, _ ->
                dialog.cancel()
                onFolderDeleteConfirmed(item, false)
            }
            .show()
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /** The text shown while the list is empty. */
    fun showEmptyMessage(message: String) {
        emptyView?.text = message
        listView?.emptyView = emptyView
    }

    fun updateNodes(items: List<FolderItem>) {
        nodes.clear()
        nodes.addAll(items)
        nodeAdapter.notifyDataSetChanged()
    }

    fun addFolderNode(item: FolderItem) {
        nodes.add(item)
        nodeAdapter.notifyDataSetChanged()
    }

    fun removeFolderNode(folderId: Int) {
        nodes.removeAll { it.folderId == folderId }
        nodeAdapter.notifyDataSetChanged()
    }

    fun renameFolderNode(folderId: Int, folderName: String?) {
        val index = nodes.indexOfFirst { it.folderId == folderId }
        if (index < 0) return
        nodes[index] = nodes[index].copy(folderName = folderName)
        nodeAdapter.notifyDataSetChanged()
    }

    private val nodeAdapter = object : BaseAdapter() {
        override fun getCount() = nodes.size

        override fun getItem(position: Int): Any = nodes[position]

        override fun getItemId(position: Int) = nodes[position].folderId.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_folder_node, parent, false)
            val item = nodes[position]
            view.findViewById<ImageView>(R.id.folder_node_icon)!!.setImageResource(item.iconResId())
            view.findViewById<TextView>(R.id.folder_node_name)!!.text = item.folderName
            view.findViewById<TextView>(R.id.folder_node_count)!!.text = item.countOfModels.toString()
            return view
        }
    }
}
