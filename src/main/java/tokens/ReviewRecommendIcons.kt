/*
 * Gives the recommendation's thumbs icons; each getter builds a new icon.IconPainterSource on
 * every read.
 */
package tokens

import kr.co.dralero.valrazo.R

/** The icons the review recommendation names. */
object IconPainterSource {
    object IconResource {
        val ThumbsDown: icon.IconPainterSource get() = icon.IconPainterSource(R.drawable.ic_thumbs_down)
        val ThumbsUp: icon.IconPainterSource get() = icon.IconPainterSource(R.drawable.ic_thumbs_up)
    }
}
