package kr.co.dralero.valrazo.presentation.review.view.write

import icons.IconPainterSource

/**
 * Stateless singleton, so the same icon provider is passed every recomposition.
 */
object PinnedFillIcon : () -> IconPainterSource {

	override fun invoke(): IconPainterSource {
		return IconPainterSource.IconResource.PinnedFill
	}
}
