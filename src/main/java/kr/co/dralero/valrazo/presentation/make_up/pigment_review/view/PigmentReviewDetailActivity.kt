/*
 * Shows one pigment review, looked up by the id passed in the launching intent, and lets the user
 * open the reviewed product or a gallery of the review's images. onCreate reads the id, wires the
 * toolbar, buttons and scroll behaviour, subscribes to the view model's review and error streams,
 * and only then asks the view model to load. Each review emission is bound to the layout and
 * rebuilds the image strip by hand. The nested factory is how other screens build the launching
 * intent.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPigmentReviewDetailBinding
import databinding.ItemPigmentReviewImageBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dp
import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewDetailViewModel
import kr.co.dralero.valrazo.presentation.pigment.model.Pigment
import navigation.IdIntentFactory
import app.intent.PigmentReviewListIntentFactory
import navigation.ProductIntentFactory
import pigment.PigmentReviewDetailEntity
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class PigmentReviewDetailActivity : PigmentReviewDetailBaseActivity() {
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory

    @Inject
    lateinit var createPigmentImageSlideGalleryIntent: PigmentReviewListIntentFactory

    private val viewModel by viewModels<PigmentReviewDetailViewModel>()

    private lateinit var binding: ActivityPigmentReviewDetailBinding

    /**
     * Stays 0 when the intent carries no id extra, and 0 is then what gets passed to the view
     * model.
     */
    private var pigmentReviewId: Int = 0

    override fun getToolbar() = binding.toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pigment_review_detail)
        binding.lifecycleOwner = this

        // Must run before loadPigmentReview, which reads pigmentReviewId.
        readIntentExtras(intent)
        setupToolbar()
        setupProductDetailButton()
        setupScrollListener()
        setupScrollTopButton()
        observePigmentReview()

        loadPigmentReview()
    }

    private fun setupScrollTopButton() {
        binding.scrollTopButton.setOnClickListener { scrollToTop() }
    }

    private fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun setupScrollListener() {
        // Only the vertical offset matters: any scroll below the top shows the button, and
        // returning to scrollY 0 hides it again. INVISIBLE keeps the button's layout space.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.scrollTopButton.visibility = if (scrollY > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun setupToolbar() {
        binding.toolbarWrapper.setTitle(getString(R.string.pigment_review_detail_title))
        binding.toolbarWrapper.setup()
    }

    private fun readIntentExtras(intent: Intent?) {
        intent?.let {
            pigmentReviewId = it.getIntExtra(EXTRA_PIGMENT_REVIEW_ID, 0)
        }
    }

    private fun loadPigmentReview() {
        viewModel.loadPigmentReview(pigmentReviewId)
    }

    private fun observePigmentReview() {
        viewModel.pigmentReview.observe(this) { review ->
            binding.pigmentReview = review
            // The strip is rebuilt from the same emitted review that was bound to the layout, so
            // images and text always match.
            showPigmentImages(review!!)
        }
        // Any error emission shows the same generic failure dialog; the emitted value is not read.
        viewModel.errorStateLive.observe(this) {
            DialogBuilder(this).setMessage(getString(R.string.data_receive_fail)).show()
        }
    }

    private fun showPigmentImages(review: PigmentReviewDetailEntity) {
        // Clearing first keeps a repeated emission from stacking a second set of images.
        binding.imageContainer.removeAllViews()
        // Each image adds two children, its card and then a fixed-width spacer, so three images
        // give six children with a spacer after the last one too.
        review.pigmentImages.forEachIndexed { index, item ->
            ItemPigmentReviewImageBinding
                .inflate(LayoutInflater.from(this), binding.imageContainer, false)
                .run {
                    imageUrl = item.image.url
                    description = item.description
                    root.setOnClickListener {
                        // The gallery receives the full image list plus this image's index, so it
                        // opens on the tapped image; product details are copied from the review
                        // into a PigmentReviewProductEntity.
                        startActivity(
                            createPigmentImageSlideGalleryIntent.createIntent(
                                context = this@PigmentReviewDetailActivity,
                                productId = review.productId,
                                index = index,
                                images = ArrayList(Pigment.fromPigmentImages(review.pigmentImages)),
                                searchViewModel = item.searchViewModel,
                                isEditable = false,
                                product = PigmentReviewProductEntity(review.productId, review.productName, review.brandName, review.productImageUrl),
                            )
                        )
                    }
                    binding.imageContainer.addView(root)
                    binding.imageContainer.addView(
                        LinearLayout(this@PigmentReviewDetailActivity).apply {
                            // The spacer's width is DIVIDER_WIDTH converted from dp to pixels,
                            // e.g. 8 dp, and its height fills the container.
                            setLayoutParams(
                                LinearLayout.LayoutParams(
                                    DIVIDER_WIDTH.dp,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            )
                        })
                }
        }
    }

    private fun setupProductDetailButton() {
        binding.productDetailButton.setOnClickListener {
            // A tap before any review has loaded does nothing, because the current value is still
            // null.
            viewModel.pigmentReview.value?.let {
                startActivity(
                    createProductDetailIntent.newIntent(this, it.productId)
                )
            }
        }
    }

    companion object {
        private const val DIVIDER_WIDTH = 8
        /**
         * Shared key: ReviewDetailIntentFactory writes it and readIntentExtras reads it.
         */
        private const val EXTRA_PIGMENT_REVIEW_ID = "pigmentReviewId"
    }

    /**
     * Builds the explicit intent that opens this activity, storing the review id under
     * EXTRA_PIGMENT_REVIEW_ID.
     */
    class ReviewDetailIntentFactory : IdIntentFactory {
        override fun createIntent(context: Context, pigmentReviewId: Int): Intent {
            return Intent(context, PigmentReviewDetailActivity::class.java).apply {
                putExtra(EXTRA_PIGMENT_REVIEW_ID, pigmentReviewId)
            }
        }
    }
}
