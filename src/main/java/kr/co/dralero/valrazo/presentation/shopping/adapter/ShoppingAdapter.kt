package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The shopping home's list: its rows' holders share [BaseViewHolder]. */
object ShoppingAdapter {
    /** A row of the shopping home's list. */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
