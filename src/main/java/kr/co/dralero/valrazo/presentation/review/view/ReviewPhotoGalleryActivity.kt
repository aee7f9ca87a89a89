/*
 * Shows a grid of one product's review photos, with a filter sheet and a button that toggles the
 * sort order. The launching intent supplies the product id and image type filters, which
 * handleIntent hands to the view model before loadReviews fetches images for the current order.
 * Each fetch applies the pending filters, shows the filtered list and commits the filters. The
 * list is also redrawn whenever the view model's live list changes. Tapping a photo logs a click
 * event and opens the slide view through the injected intent factory.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import app.intent.DetailIntentFactory
import app.intent.SearchIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewPhotoAdapter
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.review.ImageType
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewPhotoGalleryViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.binding.ActivityReviewPhotoGalleryBinding
import model.ReviewOrder
import yb.onError
import yb.onSuccess
import kr.co.dralero.valrazo.R
import app.review.model.ReviewImage

/**
 * Hilt fills the injected field during super.onCreate, so the factory is ready before any photo
 * can be tapped.
 */
@AndroidEntryPoint
class ReviewPhotoGalleryActivity : SmartGalleryBase(), FilterSheet.Listener {

    @Inject
    lateinit var createReviewPhotoGallerySlideIntent: DetailIntentFactory
    /**
     * Lazy, so one sheet instance is created and reused across every opening.
     */
    val filterSheet: FilterSheet by lazy { FilterSheet.newInstance() }
    val viewModel: ReviewPhotoGalleryViewModel by viewModels()
    lateinit var binding: ActivityReviewPhotoGalleryBinding
    /**
     * Returned by getScreenName as this screen's name.
     */
    private var collectionName = "review_photo_collection"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewPhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            toolbarWrapper.setupToolbar()
            toolbarWrapper.setTitle(R.string.review_photo_gallery_title)
        }

        // The order is set before handleIntent runs loadReviews, which reads viewModel.order with
        // a non-null assertion.
        viewModel.setOrder(ReviewOrder.defaultOrder())
        binding.order = viewModel.order

        // Redraws the grid on each new list and sets hasImages, which the layout binding reads.
        viewModel.imageListLiveData.observe(this, Observer { list ->
            showPhotoList(list)
            binding.hasImages = list.isNotEmpty()
        })

        // Runs after the observer is registered, so lists published by the load reach the grid.
        handleIntent(intent)

        // A zero Rect plus a 1 dp value gives the spacing between grid cells.
        binding.list.addItemDecoration(
            SpacingDecoration(Rect(0, 0, 0, 0), 1.dpToPx())
        )

        binding.filterButton.setOnClickListener {
            viewModel.prepareFilter()
            // The tag lookup stops a second tap from adding another sheet while one is already
            // attached.
            if (supportFragmentManager.findFragmentByTag("images_filter_fragment") == null) {
                filterSheet.show(supportFragmentManager, "images_filter_fragment")
            }
        }

        // Toggles between the useful and the chronological order
        binding.sortButton.setOnClickListener {
            // For example, USEFUL becomes TIME_LEGACY, and any other order, TIME_LEGACY included,
            // becomes USEFUL.
            val current = viewModel.order

            viewModel.setOrder(
                when (current) {
                    ReviewOrder.USEFUL -> ReviewOrder.TIME_LEGACY
                    else -> ReviewOrder.USEFUL
                }
            )

            binding.order = viewModel.order
            loadReviews()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With FLAG_ACTIVITY_REORDER_TO_FRONT an existing instance gets new extras here, so they
        // are applied again and reviews reload.
        handleIntent(intent)
    }

    override fun onRetry() {
        viewModel.retry()
    }

    override fun getScreenName(): String {
        return collectionName
    }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.getToolbar()
    }

    override fun onImageTypeSelected(imageType: ImageType) {
    }

    override fun onOrderSelected(order: ReviewOrder) {
    }

    /**
     * When the bound order no longer matches the view model's order, the pending filters are
     * cancelled, the binding takes the new order and reviews reload; otherwise the filters are
     * committed without a reload.
     */
    override fun onFilterChanged() {
        updateEmptyState()
        if (binding.order != viewModel.order) {
            viewModel.cancelFilters()
            binding.order = viewModel.order
            loadReviews()
        } else {
            viewModel.commitFilters()
        }
    }

    override fun onSheetDismissed() {
    }

    private fun handleIntent(intent: Intent) {
        viewModel.setEncryptedProductId(intent.getStringExtra("encrypted_product_id"))

        @Suppress("UNCHECKED_CAST")
        val imageTypes = intent.getSerializableExtra("image_type_filters") as List<ImageType>
        applyImageTypeFilters(imageTypes)

        // Without a product id the keyboard is hidden and nothing is loaded.
        if (viewModel.encryptedProductId == null) {
            KeyboardUtils.hideKeyboard(this)
            return
        }

        loadReviews()
    }

    fun loadReviews() {
        // The spinner stays up until the first result arrives.
        val spinner = LoadingSpinnerDialog.create(this)

        // Requests images under the default image type key and the current order's value.
        viewModel
            .loadReviewImages(ImageType.defaultKey(), viewModel.order!!.value, false)
            .observe(
                this,
                Observer { result ->
                    spinner.dismiss()

                    // On success the fetched list is filtered, only the filtered subset is shown,
                    // and then the filters are committed.
                    result
                        .onSuccess { list ->
                            viewModel.applyFilters(list)
                            showPhotoList(viewModel.getFilteredImages())
                            viewModel.commitFilters()
                        }
                        .onError {
                        }
                }
            )
    }

    /**
     * Setting the filters also refreshes the hasCurrentImages flag.
     */
    fun applyImageTypeFilters(imageTypes: List<ImageType>) {
        viewModel.setImageTypeFilters(imageTypes)
        updateEmptyState()
    }

    fun showPhotoList(list: List<ReviewImage>) {
        with(binding.list) {
            // A new adapter is built on each call, so click positions index into this exact list.
            val adapter = ReviewPhotoAdapter(this@ReviewPhotoGalleryActivity, list, object : ReviewPhotoAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    EventTracker.logTypedEvent(
                        this@ReviewPhotoGalleryActivity,
                        LogEvent.LogEventType.UI_CLICK,
                        bundleOf(
                            "event_name_hint" to "review_photo_view",
                            "ui_name" to "review_photo_item",
                            "index" to position
                        )
                    )

                    // getOrNull gives null for an out-of-range position, so the review and image
                    // ids are then passed as null.
                    val reviewImage = list.getOrNull(position)
                    startActivity(
                        createReviewPhotoGallerySlideIntent.createIntent(
                            this@ReviewPhotoGalleryActivity,
                            reviewImage?.reviewId?.toString(),
                            reviewImage?.imageId,
                            position,
                            viewModel.encryptedProductId!!,
                            null,
                            this@ReviewPhotoGalleryActivity::class.java.simpleName,
                            viewModel.order?.value,
                            viewModel.sourceTag,
                            null
                        )
                    )
                }
            })

            setAdapter(adapter)
        }
    }

    fun updateEmptyState() {
        // This flag follows the view model's current images and is kept apart from hasImages,
        // which the observer sets.
        val hasImages = !viewModel.getCurrentImages().isEmpty()
        binding.hasCurrentImages = hasImages
    }

    class ReviewPhotoGalleryIntentFactory : SearchIntentFactory2 {

        override fun createIntent(
            context: Context,
            encryptedProductId: String,
            imageTypeFilters: List<*>?
        ): Intent {
            return Intent(context, ReviewPhotoGalleryActivity::class.java).apply {
                putExtra("encrypted_product_id", encryptedProductId)
                // A null filter list becomes an empty ArrayList, which is Serializable and is read
                // back in handleIntent.
                putExtra("image_type_filters", ArrayList(imageTypeFilters.orEmpty()))
                // Brings an existing instance to the front instead of stacking a new one, which
                // delivers the intent to onNewIntent.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        }
    }

    companion object
}
