/*
 * Supplies the pinned drawable as an icon painter source whenever the object is invoked.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import icon.IconPainterSource
import kr.co.dralero.valrazo.R

object PinnedFillIcon : () -> IconPainterSource {

	override fun invoke(): IconPainterSource {
		return IconPainterSource(R.drawable.ic_pinned_fill)
	}
}
