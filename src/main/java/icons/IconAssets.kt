package icons

import icon.IconPainterSource
import kr.co.dralero.valrazo.R

/** The design system's icons as the effect-feeling list names them. */
object IconAssets {
    object IconResource {
        val InfoLine: IconPainterSource = IconPainterSource.IconResource.InfoLine
        val ThumbsUp: IconPainterSource = IconPainterSource(R.drawable.ic_thumbs_up)
    }
}
