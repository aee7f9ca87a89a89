/*
 * A two-argument callback that receives an item and its list position and forwards both to the
 * fragment's impression handler.
 */
package kr.co.dralero.valrazo.presentation.home.view

import mb.ContentItem

/** Tracks an item impression at a given list position. */
class ItemPositionClickListener(
    private val fragment: HomeFragment
) : kotlin.jvm.functions.Function2<ContentItem, Int, Unit> {
    fun onItemPositionClick(item: ContentItem, position: Int) {
        // The order is swapped here: the handler takes the position first and the item second.
        fragment.beautyOnImpressed(position, item)
    }

    override fun invoke(item: ContentItem, position: Int) {
        onItemPositionClick(item, position)
    }
}
