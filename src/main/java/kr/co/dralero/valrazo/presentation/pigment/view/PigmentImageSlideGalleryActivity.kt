/*
 * Shows full-screen pigment images in a ViewPager2 and keeps a description and a position counter
 * in step with the page on screen. The nested IntentFactory puts the list and the start index into
 * the intent. onCreate reads them back, builds the adapter from the image URLs and selects the
 * start page. The page callback and the explicit showImageInfo call after setCurrentItem both
 * update the captions, so the first page is labeled before any swipe.
 */
package kr.co.dralero.valrazo.presentation.pigment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.intent.PigmentReviewListIntentFactory
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.pigment.model.Pigment
import kr.co.dralero.valrazo.presentation.view.ImageSlideAdapter
import pigment.similar.SimilarScope

/**
 * The pigment images one at a time, full screen ("images", a list of [Pigment]), opened on the "index"-th one,
 * with its description and its place in the list.
 */
class PigmentImageSlideGalleryActivity : BaseActivity() {

    private val pager by lazy { requireViewById<ViewPager2>(R.id.pigment_slide_pager) }
    private val description by lazy { requireViewById<TextView>(R.id.pigment_slide_description) }
    private val counter by lazy { requireViewById<TextView>(R.id.pigment_slide_counter) }
    private var images: List<Pigment> = emptyList()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pigment_image_slide_gallery)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        images = intent.getSerializableExtra(EXTRA_IMAGES) as? List<Pigment> ?: emptyList()
        pager.adapter = ImageSlideAdapter(images.map { it.url })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showImageInfo(position)
        })
        // The start index is clamped into the list. Example: index 7 with 3 images becomes 2, and
        // with no images the range is 0..0, so it becomes 0.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, (images.size - 1).coerceAtLeast(0)), false)
        showImageInfo(pager.currentItem)
    }

    private fun showImageInfo(position: Int) {
        // getOrNull clears the description instead of throwing when the list is empty.
        description.text = images.getOrNull(position)?.description
        // Positions are zero-based, so page 0 of 3 images is passed as 1 and 3 to
        // review_slide_counter.
        counter.text = getString(R.string.review_slide_counter, position + 1, images.size)
    }

    /** The gallery of [arrayList] (the [Pigment]s) opened on the [i]-th one. */
    class IntentFactory : PigmentReviewListIntentFactory {
        override fun createIntent(
            context: Context, i: Int, productId: Int?, firstFlag: Boolean, arrayList: ArrayList<*>,
            similarScope: SimilarScope?, secondFlag: Boolean, product: PigmentReviewProductEntity, thirdFlag: Boolean,
        ): Intent = Intent(context, PigmentImageSlideGalleryActivity::class.java)
            .putExtra(EXTRA_INDEX, i)
            .putExtra(EXTRA_IMAGES, arrayList)
    }

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_INDEX = "index"
    }
}
