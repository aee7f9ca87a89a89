/*
 * Returns the library's built-in SmileFill icon resource instead of an app drawable.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import icon.IconPainterSource

object SmileFillIcon : () -> IconPainterSource {

	override fun invoke(): IconPainterSource {
		return IconPainterSource.IconResource.SmileFill
	}
}
