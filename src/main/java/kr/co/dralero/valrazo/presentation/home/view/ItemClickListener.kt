package kr.co.dralero.valrazo.presentation.home.view

import mb.ContentItem

/** Routes an item tap to the fragment's click handlers. */
class ItemClickListener(
    private val fragment: HomeFragment
) : kotlin.jvm.functions.Function1<ContentItem, Unit> {
    fun onItemClick(item: ContentItem) {
        // beautyOnClicked runs before beautyOnDetailOpen on every tap, in that order.
        fragment.beautyOnClicked(item)
        fragment.beautyOnDetailOpen(item)
    }

    override fun invoke(item: ContentItem) {
        onItemClick(item)
    }
}
