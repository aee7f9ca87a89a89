/*
 * Runs the swatch upload form. Typing in the search field asks PigmentReviewWriteViewModel for
 * products, which come back through products and are listed as tappable rows. A row tap selects a
 * product, and the image button opens the system content picker. The upload button is enabled only
 * while both are set. upload reads the image bytes and passes them, with the product and MIME
 * type, to the view model. Its uploaded answer hides the form, gives the product name to
 * PigmentReviewUploadCompleteViewModel and puts PigmentReviewUploadCompleteFragment into the
 * container.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import app.intent.ContextOnlyIntentFactoryM1
import app.intent.PigmentReviewWriteIntentFactory
import app.pigment.FeaturedProductDto
import dagger.hilt.internal.UnsafeCasts
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewUploadCompleteViewModel
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewWriteViewModel

/**
 * The pigment (swatch) review writer (valrazo://upload_pigment_review): the member finds the makeup product, picks a
 * photo of its swatch and uploads it; then [PigmentReviewUploadCompleteFragment] shows in the screen's place.
 */
class PigmentReviewWriteActivity : PigmentReviewBaseActivity() {

    private val viewModel: PigmentReviewWriteViewModel by viewModels()
    private val completeViewModel: PigmentReviewUploadCompleteViewModel by viewModels()

    private var product: FeaturedProductDto? = null
    private var image: Uri? = null

    /**
     * Registered while the activity is constructed, because the Activity Result API requires
     * registration before the activity is started; a cancelled pick gives null and changes
     * nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            image = uri
            // The picked URI's last path segment is shown as the image's label.
            requireViewById<TextView>(R.id.pigment_review_write_image).text = uri.lastPathSegment
            updateUploadButton()
        }
    }

    override fun getActionBarToolbar(): Toolbar? = null

    override fun inject(component: Any) {
        (component as PigmentReviewWriteInjector)
            .injectPigmentReviewWriteActivity(UnsafeCasts.unsafeCast<PigmentReviewWriteActivity>(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pigment_review_write)
        requireViewById<EditText>(R.id.pigment_review_write_search).doAfterTextChanged { viewModel.searchProducts(it.toString()) }
        requireViewById<View>(R.id.pigment_review_write_pick_image).setOnClickListener { pickImage.launch("image/*") }
        requireViewById<View>(R.id.pigment_review_write_upload).setOnClickListener { upload() }
        viewModel.products.observe(this) { showProducts(it) }
        viewModel.uploaded.observe(this) { showComplete(it) }
        // Requests the list for an empty query at start; updateUploadButton then disables upload,
        // since nothing has been chosen yet.
        viewModel.searchProducts("")
        updateUploadButton()
    }

    private fun showProducts(products: List<FeaturedProductDto>) {
        val list = requireViewById<LinearLayout>(R.id.pigment_review_write_products)
        // Each answer replaces the previous rows; a product chosen earlier stays selected even
        // when it is no longer listed.
        list.removeAllViews()
        products.forEach { item ->
            list.addView(TextView(this).apply {
                text = item.name
                // setPadding takes pixels, so this is 24 px whatever the screen density.
                setPadding(0, PRODUCT_PADDING, 0, PRODUCT_PADDING)
                setOnClickListener {
                    product = item
                    this@PigmentReviewWriteActivity.requireViewById<TextView>(R.id.pigment_review_write_product).text = item.name
                    updateUploadButton()
                }
            })
        }
    }

    private fun updateUploadButton() {
        requireViewById<View>(R.id.pigment_review_write_upload).isEnabled = product != null && image != null
    }

    private fun upload() {
        val product = product ?: return
        val uri = image ?: return
        // If openInputStream returns null, the upload ends without a message; getType may give
        // null, which is passed on as it is.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        viewModel.upload(product, bytes, contentResolver.getType(uri))
    }

    private fun showComplete(product: FeaturedProductDto) {
        // The name goes to the activity-scoped complete view model before the fragment transaction
        // is committed.
        completeViewModel.complete(product.name.orEmpty())
        requireViewById<View>(R.id.pigment_review_write_form).visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.pigment_review_write_container, PigmentReviewUploadCompleteFragment())
            .commit()
    }

    /** The router's and the link request screen's createPigmentReviewWriteIntent. */
    class IntentFactory : ContextOnlyIntentFactoryM1, PigmentReviewWriteIntentFactory {
        override fun createIntent(context: Context): Intent = Intent(context, PigmentReviewWriteActivity::class.java)
    }

    private companion object {
        const val PRODUCT_PADDING = 24
    }
}
