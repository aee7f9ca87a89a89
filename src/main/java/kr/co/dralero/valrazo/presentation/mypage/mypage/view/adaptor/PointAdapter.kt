/*
 * A ListView adapter over an untyped list that casts each row to PointHistoryListDto in getView,
 * so any other element type throws ClassCastException. A recycled row view is reused when one is
 * given.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.adaptor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import kr.co.dralero.valrazo.R
import point.PointHistoryListDto

/** The rows of the point history: what the points were for, the date, and the amount (+500P / -300P). */
class PointAdapter(private val context: Context, private val items: List<Any>) : BaseAdapter() {

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_point, parent, false)
        val item = items[position] as PointHistoryListDto
        view.findViewById<TextView>(R.id.point_description)!!.text = item.description
        // Keeps the first ten characters of createdAt and turns '-' into '.', so a timestamp
        // beginning with a dashed date shows only that date in dotted form. A null createdAt
        // leaves the text null.
        view.findViewById<TextView>(R.id.point_date)!!.text = item.createdAt?.take(10)?.replace('-', '.')
        // Only positive amounts get a sign prefix: 500 gives "+500", -300 gives "-300" and 0 gives
        // "0".
        view.findViewById<TextView>(R.id.point_amount)!!.text =
            context.getString(R.string.point_amount, if (item.amount > 0) "+${item.amount}" else item.amount.toString())
        return view
    }
}
