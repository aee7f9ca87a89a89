/*
 * Maps a supplied app bar offset to a vertical Compose IntOffset.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class AppBarOffsetProvider(
    private val appBarLayoutOffset: () -> Int,
) : (Density) -> IntOffset {

    override fun invoke(offsetScope: Density): IntOffset {
        // The offset lambda is read on every call and then negated, so 120 becomes IntOffset(0,
        // -120); the density is unused.
        val offset = -appBarLayoutOffset()
        return IntOffset(0, offset)
    }
}
