package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet

/** The product screen's app bar behaviour: a new touch can stop the app bar's fling at once. */
class ProductDetailAppbarBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {
    fun scrollCancel() {
        scroller?.forceFinished(true)
    }
}
