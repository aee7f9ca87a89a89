package kr.co.dralero.valrazo.presentation.util

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Setters the binding classes call on views. */
object BindingAdapters {

    /** Hands [items] (none for null) to the list's adapter when it is a ListAdapter. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun setItems(recyclerView: RecyclerView, items: List<Any?>?) {
        (recyclerView.adapter as? ListAdapter<Any?, *>)?.submitList(items.orEmpty())
    }
}
