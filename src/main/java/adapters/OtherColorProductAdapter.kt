package adapters

import android.graphics.Color
import android.widget.TextView
import model.OtherColorProduct

/** The product's other colours; a tap goes to onClick. */
class OtherColorProductAdapter(onClick: (OtherColorProduct) -> Unit) : TextRowAdapter<OtherColorProduct>(onClick) {
    override fun bind(text: TextView, item: OtherColorProduct) {
        text.text = item.name()
        text.setTextColor(Color.parseColor(item.color()))
    }
}
