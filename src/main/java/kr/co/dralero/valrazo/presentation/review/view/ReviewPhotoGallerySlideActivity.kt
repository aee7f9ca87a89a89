/*
 * Loads a product's review images through ReviewPhotoGalleryViewModel and shows their URLs one per
 * page in a ViewPager2, with a counter of the current page against the total. The start page comes
 * from the intent extras. The "open review" button builds a review intent from the image on the
 * current page. The product id must reach the view model before loadReviewImages is called. The
 * images field is shared by the counter, the button and the start-page choice.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.intent.FilterIntentFactory
import app.intent.SearchIntentFactory2
import app.intent.StringIdIntentFactory
import app.review.model.ReviewImage
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.review.ImageType
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewPhotoGalleryViewModel
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ImageSlideAdapter
import model.ReviewOrder
import yb.onSuccess

/**
 * The photos of a product's reviews one at a time, full screen ("encrypted_product_id", "sort_order"),
 * starting at the photo "image_id" (or at the "position"-th photo of the review "review_id", or at "position"). "리뷰 보기"
 * opens the review of the photo shown.
 */
class ReviewPhotoGallerySlideActivity : ReviewPhotoGallerySlideBase() {

    /** The review detail. */
    @Inject
    lateinit var filterIntentFactory: FilterIntentFactory

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /** The photo gallery. */
    @Inject
    lateinit var searchIntentFactory: SearchIntentFactory2

    /** The review editor. */
    @Inject
    lateinit var stringIdIntentFactory: StringIdIntentFactory

    private val viewModel: ReviewPhotoGalleryViewModel by viewModels()
    private val toolbarWrapper by lazy { requireViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper) }
    private val pager by lazy { requireViewById<ViewPager2>(R.id.review_slide_pager) }
    private val counter by lazy { requireViewById<TextView>(R.id.review_slide_counter) }
    /**
     * Holds the list last shown. The counter and the open-review button read it, so showImages
     * assigns it before anything else.
     */
    private var images: List<ReviewImage> = emptyList()

    override fun getScreenName() = "review_photo_slide"

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_photo_slide)
        toolbarWrapper.setupToolbar()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the counter in step with every page change after the first display.
            override fun onPageSelected(position: Int) = showCounter(position)
        })
        requireViewById<TextView>(R.id.review_slide_open_review).setOnClickListener {
            // getOrNull makes a tap before loading, or on an empty list, do nothing.
            images.getOrNull(pager.currentItem)?.let {
                startActivity(filterIntentFactory.createFilterIntent(this, it.reviewId, null, null, false))
            }
        }
        // Must come before loadReviewImages. Without an id, the view model returns a LiveData that
        // never emits, and the pager stays empty.
        viewModel.setEncryptedProductId(intent.getStringExtra("encrypted_product_id"))
        // When the extra is missing, the order falls back to ReviewOrder's default value.
        val order = intent.getStringExtra("sort_order") ?: ReviewOrder.defaultOrder().value
        // Only success results are handled. A failure leaves the pager as it was.
        viewModel.loadReviewImages(ImageType.defaultKey(), order, false).observe(this, Observer { result ->
            result.onSuccess { showImages(it.orEmpty()) }
        })
    }

    private fun showImages(list: List<ReviewImage>) {
        images = list
        pager.adapter = ImageSlideAdapter(list.map { it.url })
        val imageId = intent.getIntExtra("image_id", 0)
        val position = intent.getIntExtra("position", 0)
        // from a review (no image id): its own photos, "position" counted from its first one
        val reviewId = intent.getStringExtra("review_id")?.toIntOrNull()
        // Tried in order: the index of the image whose id matches image_id; else the first image
        // of review_id plus "position"; else "position" alone. For example, review 42's first
        // image at index 7 with position 2 gives 9.
        val start = list.indexOfFirst { it.imageId == imageId }.takeIf { it >= 0 }
            ?: list.indexOfFirst { it.reviewId == reviewId }.takeIf { it >= 0 }?.plus(position)
            ?: position
        // Clamps the start into the list. For example, start 25 with 20 images gives 19, and an
        // empty list gives 0.
        pager.setCurrentItem(start.coerceIn(0, (list.size - 1).coerceAtLeast(0)), false)
        // Sets the counter directly, so it is right even when the page does not change and no page
        // callback fires.
        showCounter(pager.currentItem)
    }

    private fun showCounter(position: Int) {
        // Shows the page one-based. For example, position 0 of 12 images passes 1 and 12.
        counter.text = getString(R.string.review_slide_counter, position + 1, images.size)
    }
}
