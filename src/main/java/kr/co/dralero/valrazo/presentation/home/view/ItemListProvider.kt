package kr.co.dralero.valrazo.presentation.home.view

import mb.ContentItem

/** Supplies the captured item list on demand. */
class ItemListProvider(
    private val items: List<ContentItem>
) : kotlin.jvm.functions.Function0<List<ContentItem>> {
    /**
     * Returns the list given at construction, the same reference on every call.
     */
    override fun invoke(): List<ContentItem> = items
}
