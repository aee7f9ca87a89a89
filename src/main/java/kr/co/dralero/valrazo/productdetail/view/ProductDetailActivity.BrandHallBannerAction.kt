/*
 * Callback that asks the activity's view model to open the banner's brand, tagged
 * "brand_hall_banner".
 */
package kr.co.dralero.valrazo.productdetail.view

import brandhall.BrandHallBanner

class BrandHallBannerAction(
    private val activity: ProductDetailActivity,
    private val banner: BrandHallBanner
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.openBrand("brand_hall_banner", banner.brand)
    }
}
