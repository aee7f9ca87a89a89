package kr.co.dralero.valrazo.presentation.review.view.write

import icons.IconPainterSource

/**
 * Stateless singleton, so the same icon provider is passed every recomposition.
 */
object FrowningFillIcon : () -> IconPainterSource {

	override fun invoke(): IconPainterSource {
		return IconPainterSource.IconResource.FrowingFill
	}
}
