package kr.co.dralero.valrazo.presentation.common.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a tab strip ([TabItem]s): each page is a new instance of its fragment class with its
 * arguments. Pages are kept by key, so a new list with the same keys keeps them.
 */
open class BaseTabAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /** One page: [title] on the tab, [accentTitle] as its badge, [key] naming it for logs. */
    data class TabItem(
        val title: String,
        val name: String? = null,
        val cls: Class<out Fragment>,
        val args: Bundle? = null,
        val key: String? = null,
        val accentTitle: String? = null,
    )

    var items: List<TabItem> = emptyList()
        private set

    fun setItems(tabs: List<TabItem>) {
        items = tabs
        notifyDataSetChanged()
    }

    fun getItem(position: Int): TabItem? = items.getOrNull(position)

    fun getTabKey(position: Int): String? = items.getOrNull(position)?.key

    /** The page fragment at [position], once created. */
    fun getFragment(position: Int): Fragment? =
        fragment.childFragmentManager.findFragmentByTag("f" + getItemId(position))

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val item = items[position]
        return ((item.key ?: item.title) + "|" + item.cls.name).hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean = items.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val page = fragment.childFragmentManager.fragmentFactory.instantiate(item.cls.classLoader!!, item.cls.name)
        page.arguments = Bundle(item.args ?: Bundle())
        return page
    }
}
