/*
 * Binds the product review-topic section: a filter row with a title and a switch, a product toggle
 * icon, two topic lists, an empty layout, a retry layout and a bottom margin view. Each view is
 * looked up once at construction with !!, so a missing id throws right there. Three settable
 * properties each store their value and at once apply it to imageProductToggle: onClickToggle sets
 * its click listener, expanded sets its selected state, and product sets its visibility.
 * lifecycleOwner is only stored.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import product.ProductDetailInfo

/** Binding of layout/fragment_review_topic: the review topics of the product tab, their filter and toggle. */
class FragmentReviewTopicBinding private constructor(val root: View) {
    val layoutTopicFilterContainer: View = root.findViewById<View>(R.id.layout_topic_filter_container)!!
    val textTopicFilterTitle: TextView = root.findViewById<TextView>(R.id.text_topic_filter_title)!!
    val switchFilter: SwitchCompat = root.findViewById<SwitchCompat>(R.id.switch_filter)!!
    val imageProductToggle: ImageView = root.findViewById<ImageView>(R.id.image_product_toggle)!!
    val layoutTopics: View = root.findViewById<View>(R.id.layout_topics)!!
    val recyclerPrimaryTopics: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_primary_topics)!!
    val recyclerSecondaryTopics: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_secondary_topics)!!
    val layoutTopicsEmpty: View = root.findViewById<View>(R.id.layout_topics_empty)!!
    val layoutTopicFilterRetry: View = root.findViewById<View>(R.id.layout_topic_filter_retry)!!
    val vTopicBottomMargin: View = root.findViewById<View>(R.id.v_topic_bottom_margin)!!

    var lifecycleOwner: LifecycleOwner? = null

    /** The toggle's click. */
    var onClickToggle: View.OnClickListener? = null
        set(value) {
            field = value
            imageProductToggle.setOnClickListener(value)
        }

    /** Expanded topics: the toggle shows selected. */
    var expanded: Boolean? = null
        set(value) {
            field = value
            // Only true selects the toggle. Both false and null, which is the starting value,
            // leave it unselected.
            imageProductToggle.isSelected = value == true
        }

    /** The product the topics are of; the toggle shows once there is one. */
    var product: ProductDetailInfo? = null
        set(value) {
            field = value
            // A null product hides the toggle with GONE. The initial null is set by the
            // initializer and does not run this setter. Until product is first assigned, the
            // toggle keeps the visibility given in the layout.
            imageProductToggle.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentReviewTopicBinding(inflater.inflate(R.layout.fragment_review_topic, parent, attachToParent))
    }
}
