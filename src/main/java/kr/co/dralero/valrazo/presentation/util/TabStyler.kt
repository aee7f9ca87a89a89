/*
 * Bolds the selected tab's label and sets the other labels to normal by rebuilding each label as a
 * spannable with a fresh style span. styleTabLayout styles the current selection once, then keeps
 * the styling in step through a selection listener.
 */
package kr.co.dralero.valrazo.presentation.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

fun TabLayout.styleTabLayout() {
	// With no tab selected the position is -1, getTabAt returns null, and nothing is styled.
	styleTabText(getTabAt(selectedTabPosition), true)

	addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
		override fun onTabSelected(tab: TabLayout.Tab?) {
			styleTabText(tab, true)
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
			styleTabText(tab, false)
		}

		override fun onTabReselected(tab: TabLayout.Tab?) {}
	})
}

fun styleTabText(tab: TabLayout.Tab?, isSelected: Boolean, color: Int? = null) {
	tab?.text?.let { tabText ->
		val text = SpannableString.valueOf(tabText)
		// Every existing span is removed first, so repeated calls never stack bold and normal
		// spans.
		text.getSpans(0, text.length, Any::class.java).forEach { text.removeSpan(it) }

		val style = if (isSelected) {
			StyleSpan(Typeface.BOLD)
		} else {
			StyleSpan(Typeface.NORMAL)
		}
		text.setSpan(style, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

		// Without a color, no ForegroundColorSpan is added.
		color?.let {
			text.setSpan(ForegroundColorSpan(it), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		}

		tab.text = text
	}
}

/** The same style for callers that hand the tab row over. */
object TabStyler {
	fun styleTabLayout(tabLayout: TabLayout) = tabLayout.styleTabLayout()
}
