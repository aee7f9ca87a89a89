package adapters

import android.widget.TextView
import model.SimilarColorProduct

/** The products of a similar colour; a tap goes to onClick. */
class SimilarColorProductAdapter(onClick: (SimilarColorProduct) -> Unit) : TextRowAdapter<SimilarColorProduct>(onClick) {
    override fun bind(text: TextView, item: SimilarColorProduct) {
        text.text = "${item.brandName()} ${item.name()} ${item.shadeName()}"
    }
}
