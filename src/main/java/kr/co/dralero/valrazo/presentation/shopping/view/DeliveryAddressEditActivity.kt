/*
 * Lets the user enter or edit a delivery address, with the form state held in OrderFormViewModel
 * and bound to the layout. On creation it reads an optional entry tag from the launch intent and
 * loads any stored address behind a loading spinner. When the load succeeds, it sets the header
 * and installs the save button. The search button opens a postcode search screen, and its result
 * fills the zip code and address into the view model. Saving validates the form locally first,
 * then sends the save request, showing a completion dialog or passing failures to handleError.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import dagger.hilt.android.AndroidEntryPoint
import app.intent.DeliveryAddressEditIntentFactory
import app.intent.ContextIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.OrderFormViewModel
import kr.co.dralero.valrazo.presentation.util.FormValidator
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.util.handleError
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.binding.ActivityDeliveryAddressEditBinding
import yb.onFailure
import yb.onSuccess
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class DeliveryAddressEditActivity: HiltDeliveryAddressEditActivityBase() {

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the postcode search result.
         */
        private const val REQ_CODE_SEARCH_ADDRESS = 1
    }

    class IntentFactory : DeliveryAddressEditIntentFactory {
        override fun createIntent(context: Context, from: String?): Intent {
            return Intent(context, DeliveryAddressEditActivity::class.java).apply {
                // The extra is added only for a non-null from, so otherwise fromType stays null
                // and the edit header is used.
                from?.let { putExtra("fromType", it) }
            }
        }
    }

    override fun getScreenName(): String = "event_delivery_address_edit"
    
    override fun getActionBarToolbar(): Toolbar = binding.toolbarWrapper.toolbar

    @Inject
    lateinit var createPostcodeSearchIntent: ContextIntentFactory2

    private val binding by lazy { ActivityDeliveryAddressEditBinding.inflate(layoutInflater) }
    private var fromType: String? = null
    private val viewModel: OrderFormViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // A lifecycle owner is needed for LiveData bound in the layout to refresh the views while
        // this activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbarWrapper.setup()
        intent.extras?.let {
            fromType = it.getString("fromType")
        }

        observeLoad()

        binding.content.addressSearchButton.setOnClickListener {
            onSearchAddressClicked()
        }
    }

    private fun observeLoad() {
        // The spinner is created before the request and dismissed on the first result, whether it
        // succeeds or fails.
        val loading = LoadingSpinnerDialog.create(this)

        viewModel.loadAddressInfo().observe(this) { result ->
            loading.dismiss()
            // The header and save button are set only on a successful load, so a failed load
            // leaves the toolbar without the save action.
            result.onSuccess {
                // hasData is the negation of isAllEmpty, so an empty load yields the registration
                // header when the entry tag matches.
                updateHeader(!viewModel.isAllEmpty())
            }.onFailure {
                handleError()
            }
        }
    }

    private fun observeSaveResult() {
        val loading = LoadingSpinnerDialog.create(this)

        // Each valid save tap starts a new saveAddress observation with its own spinner.
        viewModel.saveAddress().observe(this) { result ->
            loading.dismiss()
            result.onSuccess {
                // checkNotNull throws if a success carries a null body, and a false success flag
                // is handled like a failure.
                if (checkNotNull(it).success) {
                    AlertDialogBuilder(this)
                        .setTitle(getString(R.string.save_completed_title))
                        .setMessage(HtmlCompat.fromHtml(getString(R.string.save_completed), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .create()
                        ?.show()
                } else {
                    handleError()
                }
            }.onFailure {
                handleError()
            }
        }
    }

    private fun onSearchAddressClicked() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "address_search_begin", "ui_name" to "address_search_btn")
        )
        // The result of this screen comes back through onActivityResult under
        // REQ_CODE_SEARCH_ADDRESS.
        val intent = createPostcodeSearchIntent.newIntent(this)
        startActivityForResult(intent, REQ_CODE_SEARCH_ADDRESS)
    }

    private fun isFromValrazoContent(): Boolean {
        return (if (fromType == "valrazoContent") {
            true
        } else {
            false
        })
    }

    private fun updateHeader(hasData: Boolean) {
        // The registration header shows only for the "valrazoContent" entry with nothing loaded
        // yet. Any other entry, or existing data, gets the edit header.
        if (isFromValrazoContent() && !hasData) {
            binding.toolbarWrapper.setTitle("배송 정보 등록")
            binding.description = "아래 정보를 빠짐없이 기입해주셔야 참여가 완료됩니다:)"
        } else {
            binding.toolbarWrapper.setTitle(getString(R.string.fix_delivery))
            binding.description = getString(R.string.fix_delivery_description)
        }

        // The button is installed on each header update, and its click runs validation before any
        // network save.
        binding.toolbarWrapper.setRightTextButton("저장", Color.parseColor("#5e6666")) {
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "save_btn"))

            when (val result = viewModel.validate()) {
                is FormValidator.ValidationResult.Invalid -> {
                    // An Invalid result with an empty message is silent, so the save tap shows no
                    // toast.
                    if (result.message.isNotEmpty()) {
                        ToastUtils.show(this, result.message)
                    }
                }
                is FormValidator.ValidationResult.Valid -> observeSaveResult()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_CODE_SEARCH_ADDRESS -> {
                if (resultCode == Activity.RESULT_OK &&  data != null) {
                    // Both extras must be present; if either is missing the method returns early,
                    // so a partial result never updates just one field.
                    val zipCode = data.getStringExtra("recipientZipcode") ?: return
                    val address = data.getStringExtra("recipientAddress") ?: return
                    viewModel.updateAddress(zipCode, address)
                }
            }
        }
    }
}
