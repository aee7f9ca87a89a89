/*
 * Feeds a looping image pager by padding the real images with one extra copy of the whole set on
 * each side, so the pager can scroll past either end and wrap around. updatePager hands the new
 * list to replaceImages, which refills the shared images list, reports the new real count to the
 * base class and asks for a full refresh. Because getItemPosition returns POSITION_NONE, that
 * refresh drops every page, and instantiateItem then rebuilds each one through toRealPosition.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import databinding.ItemBannerImageBinding
import image.BannerImage
import kr.co.dralero.valrazo.presentation.view.rollingbanner.RollingBannerAdapter

class BannerPagerAdapter(private val images: MutableList<BannerImage> = mutableListOf()) :
    RollingBannerAdapter() {

    companion object {
        @JvmStatic
        fun updatePager(viewPager: ViewPager, list: List<BannerImage>?) {
            val images = list ?: emptyList<BannerImage>()
            (viewPager.adapter as? BannerPagerAdapter)?.replaceImages(images)
            // Keeps one more page than there are images alive on each side of the current page, so
            // 3 images keep 4 pages per side.
            viewPager.offscreenPageLimit = images.size + 1
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as? View)
    }

    override fun getCount(): Int {
        // With 3 images this gives 3 + 3 * 2 = 9 pages; with one image it gives 1 page, and with
        // none it gives 0.
        return getRealCount() + getExtraCount() * 2
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, not just
     * the ones that moved.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    // Extra pages on each side let the pager loop; only needed with more than one image.
    fun getExtraCount() = if (getRealCount() > 1) getRealCount() else 0

    fun getRealCount() = images.size

    /**
     * Adding getRealCount keeps the dividend from going negative. With 3 images and 3 extras,
     * position 0 gives (0 - 3 + 3) % 3 = 0, position 4 gives 1 and position 8 gives 2.
     */
    fun toRealPosition(position: Int) =
        (position - getExtraCount() + getRealCount()) % getRealCount()

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val realPosition = toRealPosition(position)

        val binding = ItemBannerImageBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )
        binding.setImage(images[realPosition])
        container.addView(binding.root)
        return binding.root
    }

    fun replaceImages(list: List<BannerImage>) {
        // Clears and refills the list passed to the constructor rather than swapping in a new list
        // object.
        images.clear()
        images.addAll(list)
        notifyCountChanged(getRealCount())
        notifyDataSetChanged()
    }
}
