package kr.co.dralero.valrazo.productdetail.view

import androidx.viewpager.widget.ViewPager

/** Hands the product's image addresses to its image pager (a ProductImagePagerAdapter). */
object ProductImageBindings {
    @JvmStatic
    fun setImages(viewPager: ViewPager, images: List<*>?) {
        (viewPager.adapter as? ProductImagePagerAdapter)?.setImages(images.orEmpty().filterIsInstance<String>())
    }
}
