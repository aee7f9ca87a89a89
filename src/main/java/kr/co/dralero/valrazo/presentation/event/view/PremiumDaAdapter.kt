/*
 * Lists premium banner ads, matching items by their tracking id. Each bind rebuilds one text view
 * per product and reports the products and the ad as shown. The reports therefore repeat every
 * time a holder is bound again.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import domain.PremiumBannerAd
import domain.Product
import kr.co.dralero.valrazo.R

/**
 * The premium banner ads above the event list: each ad's title and its event products. [onAdShown] hears an ad
 * shown, [onEventClick] a product tapped and [onEventShown] a product shown, both with the ad's tracking id.
 */
class PremiumDaAdapter(
    private val onAdShown: (PremiumBannerAd) -> Unit,
    private val onEventClick: (Product, String) -> Unit,
    private val onEventShown: (Product, String) -> Unit,
) : ListAdapter<PremiumBannerAd, PremiumDaAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.premiumDaTitle)!!
        val products: LinearLayout = view.findViewById<LinearLayout>(R.id.premiumDaProducts)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_da, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ad = getItem(position)
        holder.title.text = ad.title
        // Holders are recycled, so the previous ad's product views are removed before new ones are
        // added.
        holder.products.removeAllViews()
        ad.products.forEach { product ->
            holder.products.addView(TextView(holder.itemView.context).apply {
                text = product.name
                setOnClickListener { onEventClick(product, ad.adTrackingId) }
            })
            // Fires on every bind, including rebinds after scrolling or after a content change.
            onEventShown(product, ad.adTrackingId)
        }
        // Reported after all of the ad's products.
        onAdShown(ad)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PremiumBannerAd>() {
            // The same tracking id means the same ad. When equals differs, the ad rebinds and the
            // shown callbacks fire again.
            override fun areItemsTheSame(oldItem: PremiumBannerAd, newItem: PremiumBannerAd): Boolean =
                oldItem.adTrackingId == newItem.adTrackingId

            override fun areContentsTheSame(oldItem: PremiumBannerAd, newItem: PremiumBannerAd): Boolean = oldItem == newItem
        }
    }
}
