/*
 * Lists each banner's title as a text row inside one vertical layout added to the Hilt base
 * layout. setData clears and rebuilds all rows on each call. The two lateinit fields are filled by
 * injection through the Hilt base.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.intent.SearchRepository
import app.intent.TabIntentFactory
import banner.Banner
import javax.inject.Inject

/** The shopping events: one row a banner, with its title. Injected by its Hilt base (ShoppingEventLayoutMembersInjector). */
class ShoppingEventView(context: Context) : HiltShoppingEventLayout(context, null, 0, 0) {

    @Inject
    lateinit var dealEventIntent: SearchRepository

    @Inject
    lateinit var createMainIntent: TabIntentFactory

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(rows)
    }

    fun setData(banners: List<Banner>) {
        rows.removeAllViews()
        // A null title becomes an empty string, so the banner still gets a row of its own.
        banners.forEach { rows.addView(TextView(context).apply { text = it.title.orEmpty() }) }
    }
}
