/*
 * Builds, in code, a horizontal row with a text field on the left and an image button on its
 * right. The constructor only lays the two views out. Their hint, single-line search key and icon
 * appear only once initialize is called. Callers attach their own listeners to the views they get
 * from the two getters.
 */
package kr.co.dralero.valrazo.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import kr.co.dralero.valrazo.R

/** The brand search box: a one-line text field and the search button beside it. */
class BrandSearchEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val editText = EditText(context)
    private val searchButton = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 lets the field take all the width the button leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(searchButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Sets the hint, the one-line search keyboard and the button's icon. */
    fun initialize() {
        editText.hint = context.getString(R.string.brand_search_hint)
        editText.setSingleLine()
        // The keyboard shows a search key, but nothing here handles it; whoever takes the field
        // from getEditText must listen for it.
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchButton.setImageResource(android.R.drawable.ic_menu_search)
        searchButton.contentDescription = context.getString(R.string.brand_search_button)
    }

    fun getEditText(): EditText = editText

    fun getSearchButton(): ImageView = searchButton
}
