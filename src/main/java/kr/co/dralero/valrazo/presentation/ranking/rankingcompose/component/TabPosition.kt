package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.ui.unit.Dp

class TabPosition internal constructor(val left: Dp, val width: Dp) {
    /**
     * Derived on each read, e.g. left 16dp and width 80dp give right 96dp.
     */
    val right: Dp get() = left + width

    override fun equals(other: Any?): Boolean {
        // If the other object is a TabPosition then we can check whether values match,
        // otherwise they aren't equal
        return other is TabPosition && left == other.left && width == other.width
    }

    /**
     * Uses the same two fields equals compares, so equal positions hash alike.
     */
    override fun hashCode(): Int {
        return left.hashCode() * 31 + width.hashCode()
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
