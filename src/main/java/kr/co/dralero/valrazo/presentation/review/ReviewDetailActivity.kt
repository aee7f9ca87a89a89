/*
 * Reads the review id from the intent, wires the product, writer and send clicks, then collects
 * the review flow. Each review emitted is stored and rendered, and then its comments are requested
 * through ApiCallHelper. Sending a comment posts it and reloads the whole comment list. The review
 * id and the last shown review are the state the click handlers and requests share. Until a review
 * arrives, the product and writer taps do nothing.
 */
package kr.co.dralero.valrazo.presentation.review

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.intent.DetailIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringIntentFactory
import commentdata.ReviewCommentEntity
import imageloader.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * One review with its comments ("review_id" extra; "comment_id" scrolls to the comments). The
 * product opens its page, the writer their reviews, a photo the slider; a comment can be added below.
 */
class ReviewDetailActivity : ReviewDetailActivityBase() {

    /**
     * Opens the product page.
     */
    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    /** The full-screen photo slider. */
    @Inject
    lateinit var detailIntentFactory: DetailIntentFactory

    /** The review editor. */
    @Inject
    lateinit var stringIdIntentFactory: StringIdIntentFactory

    /** The free-trial review editor. */
    @Inject
    lateinit var filterIntentFactory2: GgomReviewWriteIntentFactory

    /** The writer's reviews, by user id. */
    @Inject
    lateinit var stringIntentFactory: StringIntentFactory

    /**
     * Called with the review id, it gives a flow of that review.
     */
    @Inject
    lateinit var reviewDetailFlow: ReviewDetailFlow

    /**
     * Loads and posts the review's comments.
     */
    @Inject
    lateinit var reviewRepository: ReviewRepository

    /**
     * These lazy views are resolved on first use, so they must not be read before setContentView.
     * requireViewById throws if the id is absent from the layout.
     */
    private val toolbarWrapper by lazy { requireViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper) }
    private val content by lazy { requireViewById<ScrollView>(R.id.review_detail_content) }
    private val comments by lazy { requireViewById<LinearLayout>(R.id.review_detail_comments) }
    private val commentInput by lazy { requireViewById<EditText>(R.id.review_detail_comment_input) }

    /**
     * Stays 0 when the extra is missing. Every request and intent in this screen uses it.
     */
    private var reviewId = 0
    /**
     * Null until the first showReview.
     */
    private var review: ProductSummary? = null

    override fun getScreenName() = "review_detail"

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_detail)
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.review_detail_title)
        // This must run before loadReview, which reads the id.
        reviewId = intent.getIntExtra("review_id", 0)
        setExtras(bundleOf("screen_item_id" to reviewId))
        requireViewById<View>(R.id.review_detail_product).setOnClickListener {
            // Without a loaded review or a product id, the tap is ignored.
            review?.productId?.let { startActivity(productIntentFactory.newIntent(this, it, null, getScreenName(), false)) }
        }
        requireViewById<View>(R.id.review_detail_writer).setOnClickListener {
            // The factory takes the writer id as a string.
            review?.writerId?.let { startActivity(stringIntentFactory.createIntent(this, it.toString())) }
        }
        requireViewById<Button>(R.id.review_detail_comment_send).setOnClickListener { sendComment() }
        loadReview()
    }

    private fun loadReview() {
        lifecycleScope.launch {
            // catch handles only failures from the flow itself and swaps in the empty view. If the
            // flow emits more than once, each emission renders again and reloads the comments.
            reviewDetailFlow(reviewId)
                .catch { showNotFound() }
                .collect { showReview(it) }
        }
    }

    private fun showNotFound() {
        // The content is hidden and the empty view shown.
        content.visibility = View.GONE
        requireViewById<View>(R.id.review_detail_empty).visibility = View.VISIBLE
    }

    private fun showReview(review: ProductSummary) {
        this.review = review
        content.visibility = View.VISIBLE
        // Nulls are dropped before joining. For example, brand "A" with a null product name gives
        // "A", with no trailing space.
        text(R.id.review_detail_product, listOfNotNull(review.brandName, review.productName).joinToString(" "))
        text(R.id.review_detail_writer, review.writerNickname.orEmpty())
        text(R.id.review_detail_rating, getString(R.string.review_detail_rating, review.rating))
        text(R.id.review_detail_good, review.goodText)
        text(R.id.review_detail_bad, review.badText)
        text(R.id.review_detail_tip, review.tip.orEmpty())
        // Photos and comments are rebuilt on every emission, so the order here follows each
        // render.
        showPhotos(review)
        loadComments()
    }

    /** The review's photos; a photo opens the full-screen slider at it. */
    private fun showPhotos(review: ProductSummary) {
        val photos = requireViewById<LinearLayout>(R.id.review_detail_photos)
        // The old thumbnails are cleared so a repeated emission does not duplicate them.
        photos.removeAllViews()
        review.imageUrls.forEachIndexed { index, url ->
            photos.addView(ImageView(this).apply {
                // 240 and 16 are raw pixels, not dp.
                layoutParams = LinearLayout.LayoutParams(240, 240).apply { marginEnd = 16 }
                scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.load(this, url)
                setOnClickListener {
                    // The slider opens at the tapped photo's index. The encrypted product id is
                    // preferred, with the numeric id as a string as the fallback.
                    startActivity(detailIntentFactory.createIntent(this@ReviewDetailActivity, reviewId.toString(), null, index,
                        review.encryptedProductId ?: review.productId?.toString(), null, getScreenName(), null, null, null))
                }
            })
        }
    }

    private fun loadComments() {
        // The result comes back on the main thread, possibly after the activity is destroyed. The
        // isDestroyed checks skip touching views then, because the Disposable is not kept and the
        // request is never cancelled.
        ApiCallHelper.request(reviewRepository.getComments(reviewId), { if (!isDestroyed) showComments(it) }, { if (!isDestroyed) KeyboardUtils.showNetworkError(this) })
    }

    private fun showComments(list: List<ReviewCommentEntity>) {
        // The count is the size of the list just loaded.
        text(R.id.review_detail_comment_count, getString(R.string.review_detail_comment_count, list.size))
        // Old rows are removed first, since this runs after every load, including the one after
        // sending.
        comments.removeAllViews()
        list.forEach { comment ->
            comments.addView(TextView(this).apply {
                text = getString(R.string.review_detail_comment_row, comment.writerNickname.orEmpty(), comment.content)
                setPadding(0, 12, 0, 12)
            })
        }
        // post waits for layout, so comments.top holds its measured position. The scroll repeats
        // after every comment load while the extra is positive.
        if (intent.getIntExtra("comment_id", 0) > 0) {
            content.post { content.smoothScrollTo(0, comments.top) }
        }
    }

    private fun sendComment() {
        val text = commentInput.text.toString().trim()
        // A blank or whitespace-only input shows a toast and sends no request.
        if (text.isEmpty()) {
            ToastUtils.show(this, R.string.review_detail_comment_empty)
            return
        }
        ApiCallHelper.request(reviewRepository.postComment(reviewId, null, text), {
            if (!isDestroyed) {
                // On success the input is cleared, and the list is reloaded from the server rather
                // than appended locally.
                commentInput.setText("")
                loadComments()
            }
        }, { if (!isDestroyed) KeyboardUtils.showNetworkError(this) })
    }

    /**
     * Throws if the id is not a TextView in the layout.
     */
    private fun text(id: Int, value: CharSequence) {
        requireViewById<TextView>(id).text = value
    }
}
