/*
 * Shows the signed-in user's product requests in a list, logs impressions and clicks, and opens
 * product detail for eligible rows. onCreate sets up the toolbar, header and an empty adapter,
 * then wires a click listener and two ViewModel observers before calling loadUser. The request
 * observer refills the shared adapter and swaps between the list and the empty text. The loading
 * observer shows or dismisses one lazily created spinner.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.ProductRequestHistoryViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.intent.ContextIntentFactoryD as ContextIntentFactory
import intent.ProductDetailIntentFactory as ProductIntentFactory

@AndroidEntryPoint
class ProductRequestHistoryActivity : Hilt_ProductRequestHistoryActivity() {

    /**
     * Hilt injects this during super.onCreate, so it can be used only after that call.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory

    private var productListView: ListView? = null
    private var requestAdapter: ProductRequestHistoryAdapter? = null
    private var loadingSpinner: LoadingSpinnerDialog? = null

    private val viewModel: ProductRequestHistoryViewModel by viewModels()

    /**
     * Looked up again on every access, and the `!!` throws unless setContentView has already put
     * R.id.toolbar_wrapper on screen.
     */
    private val toolbarWrapper: CustomToolbarWrapper
        get() = findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!!

    /**
     * Depends on toolbarWrapper, so it is valid only once the layout is set.
     */
    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_request_history)

        val toolbarWrapper = toolbarWrapper
        toolbarWrapper.setUp()
        toolbarWrapper.setTitle("요청한 제품")
        setScreenName("product_request_history")

        // handleMissingUser is called here, but onCreate still goes on to build the rest of the
        // screen.
        if (viewModel.getCurrentUser() == null) {
            KeyboardUtils.handleMissingUser(this)
        }

        val header = findViewById<TextView>(R.id.header_product_request_history)!!
        // Flag 0 is HtmlCompat's legacy parsing mode, so the user name shows in the given font
        // colour before the fixed suffix.
        header.text = HtmlCompat.fromHtml(
            ("<font color='#58d1d5'>" + viewModel.getUserName() + "</font>" + " 님이 요청한 제품"), 0
        )

        productListView = findViewById(R.id.list_product_request_history)

        // Starts with an empty list that the request observer fills later; the callback sends each
        // row's position and productId to logProductImpression.
        requestAdapter = ProductRequestHistoryAdapter(this, ArrayList()) { position, productId ->
            logProductImpression(position, productId)
        }
        productListView?.setAdapter(requestAdapter)

        productListView?.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item = requestAdapter?.getItem(i)
            // Only requests with status "R" open the product detail screen
            if (item != null && "R" == item.status) {
                val intent = createProductDetailIntent.newIntentForName(
                    this@ProductRequestHistoryActivity, (item).productId
                )
                // REORDER_TO_FRONT brings an existing detail activity to the front instead of
                // stacking a new one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)

                EventTracker.logTypedEvent(
                    this@ProductRequestHistoryActivity,
                    LogEvent.LogEventType.PRODUCT_CLICK,
                    bundleOf(
                        "item_type" to "product",
                        "item_id" to (item).productId
                    )
                )
            }
        })

        // Reuses the adapter by clearing it and then adding all rows, so repeated emissions
        // replace the list rather than append to it; a new adapter is built only when none exists.
        viewModel.getUser().observe(this) { productRequests ->
            requestAdapter?.let {
                it.clear()
                it.addAll(productRequests)
            } ?: run {
                requestAdapter = ProductRequestHistoryAdapter(
                    this@ProductRequestHistoryActivity,
                    productRequests
                )
                productListView?.setAdapter(requestAdapter)
            }

            // An empty result shows the empty text and hides the list; one or more rows does the
            // reverse.
            val emptyView: TextView =
                findViewById(R.id.empty_product_request_history)!!
            emptyView.visibility = if (productRequests.isEmpty()) View.VISIBLE else View.GONE
            productListView?.visibility =
                if (productRequests.isEmpty()) View.GONE else View.VISIBLE
        }

        // The spinner is created on the first emission and reused afterwards; a null value makes
        // `!!` throw.
        viewModel.getLoading().observe(this) { aBoolean ->
            if (loadingSpinner == null) {
                loadingSpinner = LoadingSpinnerDialog(this)
            }
            if (aBoolean!!) {
                loadingSpinner?.show()
            } else {
                loadingSpinner?.dismiss()
            }
        }

        // Called after both observers are attached, so the loaded data and loading state reach
        // them.
        viewModel.loadUser()
    }

    /**
     * Sends the row index with the id so each impression records its position in the list.
     */
    private fun logProductImpression(index: Int, encryptedProductId: String?) {
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "item_type" to "product",
                "item_id" to encryptedProductId,
                "index" to index
            )
        )
    }

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    class IntentFactory : ContextIntentFactory {
        override fun newIntent(context: Context): Intent {
            return Intent(context, ProductRequestHistoryActivity::class.java)
        }
    }
}
