package resource

import kr.co.dralero.valrazo.R

/** Drawables the search bar and banners paint. */
object Drawables {
    val search: Int = R.drawable.ic_search
    val placeholder: Int = R.drawable.ic_placeholder
}
