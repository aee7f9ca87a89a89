package recommend

import android.util.Size
import benefit.Banner

/** The product screen's recommended deal banners, with the image size of the first. */
data class RecommendState(val banners: List<Banner>, val size: Size) {
    companion object {
        fun empty() = RecommendState(emptyList(), Size(0, 0))
    }
}
