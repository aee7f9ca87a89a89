/*
 * Binds product request history items into list rows, inflating item_product_request_history only
 * when no recycled view is given. The status decides the image: "R" shows the arrow and the
 * registered badge and loads the product image at ImageScale.S. "F" shows a failure placeholder,
 * and any other status shows a waiting placeholder. Tapping a row goes through
 * ImpressionClickTracker to onImpression with the row's position and item id.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import imageloader.ImageLoader
import imagescale.ImageScale
import imageurl.ProductImageUrls
import kr.co.dralero.valrazo.presentation.impression.ImpressionClickTracker
import model.ProductRequestHistoryItem
import kr.co.dralero.valrazo.R

class ProductRequestHistoryAdapter(
    context: Context,
    array: List<ProductRequestHistoryItem>,
    private val onImpression: ((position: Int, itemId: String?) -> Unit) = { _, _ -> },
) : ArrayAdapter<ProductRequestHistoryItem>(context, 0, 0, array) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    private fun bindView(position: Int, v: View?, parent: ViewGroup): View {
        val inflatedView = v ?: inflater.inflate(R.layout.item_product_request_history,
            parent,
            false)

        val item = getItem(position)

        // Set again on each bind, so a recycled row reports its current position and item, not
        // those of its earlier item.
        ImpressionClickTracker.setClickListener(
            viewObject = inflatedView,
            listener = { onImpression(position, item?.id) }
        )

        val imageViewRight = inflatedView.findViewById<ImageView>(
            R.id.image_right_arrow_product_request_history)!!
        val imageViewItem = inflatedView.findViewById<ImageView>(
            R.id.image_product_item_product_request_history)!!
        val imageViewRegistered = inflatedView.findViewById<ImageView>(
            R.id.image_registered_product_request_history)!!

        if ("R" == item?.status) {
            imageViewRight.visibility = View.VISIBLE
            imageViewRegistered.visibility = View.VISIBLE

            val imageUrl = ProductImageUrls.buildUrl(context,
                item.imageUrl ?: "",
                ImageScale.S)
            ImageLoader.load(imageViewItem, imageUrl)
        } else {
            // Both badges must be hidden here because a recycled row may still show them from an
            // "R" item.
            imageViewRegistered.visibility = View.GONE
            imageViewRight.visibility = View.GONE
            if ("F" == item?.status) {
                imageViewItem.setImageResource(R.drawable.failed_product_request_history)
            } else {
                imageViewItem.setImageResource(R.drawable.waiting_product_request_history)
            }
        }

        // A null item sets null text, which clears text left over from a recycled row.
        inflatedView.findViewById<TextView>(R.id.text_brand_item_product_request_history)!!
            .apply { text = item?.brand }

        inflatedView.findViewById<TextView>(R.id.text_name_item_product_request_history)!!
            .apply { text = item?.name }

        inflatedView.findViewById<TextView>(R.id.text_fail_reason_item_product_request_history)!!
            .apply { text = item?.failReason }


        return inflatedView
    }

}
