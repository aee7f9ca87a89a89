/*
 * Click callback passing the clicked brand to the view model's openBrand with the "brand_hall_btn"
 * tag.
 */
package kr.co.dralero.valrazo.productdetail.view

import brand.BrandEntity

class BrandHallButtonClick(private val activity: ProductDetailActivity) : (BrandEntity) -> Unit {
    override fun invoke(brand: BrandEntity) {
        activity.viewModel.openBrand("brand_hall_btn", brand)
    }
}
