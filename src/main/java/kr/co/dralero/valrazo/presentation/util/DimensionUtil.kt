/*
 * Wraps the dpToPixel extension in a static method Java can call.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import kr.co.dralero.valrazo.common.extension.dpToPixel

object DimensionUtil {

	@JvmStatic
	fun dpToPx(context: Context, dp: Int): Int = context.dpToPixel(dp)
}
