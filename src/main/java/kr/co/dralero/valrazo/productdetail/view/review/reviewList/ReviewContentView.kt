package kr.co.dralero.valrazo.productdetail.view.review.reviewList

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The content of a review in the product screen's review summary. */
class ReviewContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
