package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * The product's images. With two or more, one padding page at each end copies the image at the
 * other end, so the pager loops (the activity jumps from a padding page to its real page).
 */
class ProductImagePagerAdapter : PagerAdapter() {

    private var images: List<String> = emptyList()

    val realItemCount: Int get() = images.size

    val loopPadding: Int get() = if (images.size > 1) 1 else 0

    fun setImages(images: List<String>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun getCount(): Int = realItemCount + loopPadding * 2

    private fun imageAt(position: Int): String = images[(position - loopPadding + realItemCount) % realItemCount]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val url = imageAt(position)
        imageView.contentDescription = url
        Glide.with(imageView).load(url).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
