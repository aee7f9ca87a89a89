/*
 * Keeps a text label in step with a ViewPager. setViewPager builds one update step and runs it on
 * page selection, on adapter data changes and once right away.
 */
package kr.co.dralero.valrazo.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

/** The page indicator of an image pager: "current / count" of the pager it follows. */
class ValraZoIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setViewPager(pager: ViewPager) {
        // With 5 pages on index 2 the text is "3 / 5". With one page or none it is empty.
        val update = {
            val count = pager.adapter?.count ?: 0
            text = if (count > 1) "${pager.currentItem + 1} / $count" else ""
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        // Only the adapter present at this call is observed; an adapter set later does not trigger
        // updates.
        pager.adapter?.registerDataSetObserver(object : android.database.DataSetObserver() {
            override fun onChanged() = update()
        })
        update()
    }
}
