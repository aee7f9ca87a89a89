/*
 * Builds a sponsored event's page as RecyclerView rows, whose kinds the caller appends in order
 * with addItem. Each kind is drawn from the one AdEventContent given at construction. Every holder
 * is an empty vertical LinearLayout, and each bind clears it and fills it with freshly made views.
 * Between binds, only the wish flag and the wish count are kept. update changes those two and
 * redraws just the wish-and-share row. Wish, share and brand taps go to the listeners passed in.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.event.dto.AdEventContent
import brand.Brand
import imageloader.ImageLoader
import kr.co.dralero.valrazo.R

/**
 * The rows of a sponsored event's page, in the order the screen adds them: the cover and title, the wish and share
 * buttons, the brand and the event's details, the prizes, one row per detail image, and the notice image.
 */
class AdEventContentAdapter(
    private val content: AdEventContent,
    private val clickListener: ClickListener,
    private val brandClickListener: BrandClickListener,
    private val actionListener: ActionListener,
) : RecyclerView.Adapter<AdEventContentAdapter.RowHolder>() {

    /**
     * getItemViewType returns the constant's ordinal. onCreateViewHolder ignores the view type, so
     * every kind gets the same kind of holder.
     */
    enum class ItemType { EVENT_CREATIVE, EVENT_WISH_SHARE, EVENT_CONTENT_INFO, EVENT_PRIZE_INFO, EVENT_DETAIL_IMAGE, EVENT_NOTICE_IMAGE }

    interface ClickListener {
        fun onShareClick()
        fun onWishClick()
    }

    interface BrandClickListener {
        fun onBrandClick(brand: Brand)
    }

    private val items = mutableListOf<ItemType>()
    /**
     * The wish flag and count are seeded from the content and change only through update; the
     * content object is left as it was.
     */
    private var wished = content.isWished
    private var wishCount = content.wishCount
    /**
     * One adapter covers all the detail image URLs. It is used here only to create and bind a
     * single image row inside each EVENT_DETAIL_IMAGE row.
     */
    private val detailImages = EventImageAdapter(content.detailImageUrls)

    /**
     * Only the new last position is notified, so rows keep the order in which the caller adds
     * them.
     */
    fun addItem(type: ItemType) {
        items.add(type)
        notifyItemInserted(items.size - 1)
    }

    /** The wish state or count changed (the wish toggle's answer): redraws the wish row. */
    fun update(wished: Boolean? = null, wishCount: Int? = null) {
        wished?.let { this.wished = it }
        wishCount?.let { this.wishCount = it }
        // indexOf finds the first wish row. If none has been added yet, the new values are only
        // stored, and the wish row's later bind uses them.
        items.indexOf(ItemType.EVENT_WISH_SHARE).takeIf { it >= 0 }?.let(::notifyItemChanged)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        // Holders are shared across kinds, so a recycled holder still holds its previous row's
        // views until they are removed here.
        row.removeAllViews()
        when (items[position]) {
            ItemType.EVENT_CREATIVE -> {
                row.addView(image(row, content.creative.coverImageUrl))
                row.addView(text(row, content.title))
            }
            ItemType.EVENT_WISH_SHARE -> {
                val label = if (wished) R.string.ad_event_wished else R.string.ad_event_wish
                // The current wish count fills the label string's placeholder, for example 12
                // wishes giving that label with 12 in it.
                row.addView(button(row, row.context.getString(label, wishCount)) { clickListener.onWishClick() })
                row.addView(button(row, row.context.getString(R.string.event_ad_share)) { clickListener.onShareClick() })
            }
            ItemType.EVENT_CONTENT_INFO -> {
                row.addView(text(row, content.brand.name).apply { setOnClickListener { brandClickListener.onBrandClick(content.brand) } })
                row.addView(list(row, EventInfoAdapter(content.eventInfoList)))
            }
            ItemType.EVENT_PRIZE_INFO -> row.addView(list(row, EventPrizeAdapter(content.prizes, actionListener)))
            // the page adds one row per detail image: each is the first commit's image row for its url
            ItemType.EVENT_DETAIL_IMAGE -> detailImages.createViewHolder(row, 0).also {
                // The URL index is this position minus the first detail row's position: detail
                // rows at positions 4, 5 and 6 bind URLs 0, 1 and 2. This holds only while the
                // detail rows are added one after another.
                detailImages.bindViewHolder(it, position - items.indexOf(ItemType.EVENT_DETAIL_IMAGE))
                row.addView(it.itemView)
            }
            ItemType.EVENT_NOTICE_IMAGE -> row.addView(image(row, content.noticeImageUrl))
        }
    }

    /**
     * Each nested list gets a new layout manager and is handed the adapter it is built with on
     * every bind.
     */
    private fun list(row: ViewGroup, rows: RecyclerView.Adapter<*>) = RecyclerView(row.context).apply {
        layoutManager = LinearLayoutManager(row.context)
        adapter = rows
    }

    private fun text(row: ViewGroup, value: String?) = TextView(row.context).apply { text = value }

    private fun button(row: ViewGroup, label: String, onClick: () -> Unit) =
        Button(row.context).apply {
            text = label
            setOnClickListener { onClick() }
        }

    /**
     * adjustViewBounds keeps the image's aspect ratio when the view resizes it. The null
     * description leaves the image without spoken text for accessibility.
     */
    private fun image(row: ViewGroup, url: String?): View = ImageView(row.context).apply {
        contentDescription = null
        adjustViewBounds = true
        ImageLoader.load(this, url)
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
