package kr.co.dralero.valrazo.presentation.common.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A horizontally scrolled list whose left fading edge can be switched off. */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var disableLeftFadingEdge = false

    fun setDisableLeftFadingEdge(disable: Boolean) {
        disableLeftFadingEdge = disable
    }

    override fun getLeftFadingEdgeStrength(): Float = if (disableLeftFadingEdge) 0f else super.getLeftFadingEdgeStrength()
}
