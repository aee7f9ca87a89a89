/*
 * Adapts an optional listener into a RandomBannerAd callback that ignores the banner; a null
 * listener does nothing.
 */
package kr.co.dralero.valrazo.search.view.compose

import ad.RandomBannerAd

class ImpressionCallback(
    private val impressionListener: (() -> Unit)?,
) : (RandomBannerAd) -> Unit {
    fun handleImpression(it: RandomBannerAd) {
        impressionListener?.invoke()
    }

    override fun invoke(banner: RandomBannerAd) {
        handleImpression(banner)
    }
}
