/*
 * Runs the screen where a user applies to an event, or reviews and cancels an application already
 * made. The activity reads the event index and an optional creative id from its intent, hands them
 * to EventFormViewModel and then reacts only to the view model's LiveData. Those observers switch
 * between apply mode and information mode, show validation, loading and error feedback, and start
 * authentication when it is needed. A successful apply or cancel broadcasts "intent_event_changed"
 * with the new status and finishes the activity. onCreate must bind the layout before
 * setContentView and before any observer or listener touches binding.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomsheet.BottomSheetDialog
import base.BaseViewModel
import databinding.ActivityApplyEventBinding
import databinding.BottomSheetEventOptionsBinding
import databinding.ItemEventOptionSelectionBinding
import app.commerce.DeliveryAddress
import ad.event.dto.EventEntry
import model.EventOption
import ad.event.dto.EventStatus
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.NetworkStatusChecker
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationHelper
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationCallback
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventFormViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.FormValidator.ValidationResult
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logging.AppLogger
import app.intent.ContextIntIntentFactory
import app.intent.ContextIntentFactory2
import app.intent.CreateApplyEventIntent
import app.intent.ViewIntentFactory
import res.OptionSelectCallback
import kr.co.dralero.valrazo.R

/**
 * Besides the view model, the activity keeps the shared bottom-sheet binding and dialog, a spinner
 * and the authentication helper as lazy members. It also receives four factories and trackers
 * through Hilt field injection.
 */
class ApplyEventActivity : Hilt_ApplyEventActivity() {
    private lateinit var binding: ActivityApplyEventBinding
    private val eventViewModel: EventFormViewModel by viewModels()
    /**
     * Holds the last authentication dialog built by showAuthenticationDialog, which replaces it
     * each time it runs.
     */
    private var authDialog: AlertDialog? = null

    /**
     * Returned by getScreenName for screen-level logging.
     */
    private val screenName = "event_apply"

    @Inject
    lateinit var createPostcodeSearchIntent: ContextIntentFactory2

    @Inject
    lateinit var createEventTermsIntent: ContextIntIntentFactory

    @Inject
    lateinit var createEventApplyCompleteIntent: ViewIntentFactory

    @Inject
    lateinit var myBraze: BrazeEventTracker

    /**
     * The sheet is inflated once without a parent and reused for every showing of the option
     * sheet. Setting the lifecycle owner lets LiveData in its layout update while the sheet is
     * open.
     */
    private val optionsSheetBinding: BottomSheetEventOptionsBinding by lazy {
        BottomSheetEventOptionsBinding.bind(layoutInflater.inflate(R.layout.bottom_sheet_event_options, null)).apply {
            lifecycleOwner = this@ApplyEventActivity
        }
    }

    /**
     * Wraps the single sheet binding, so every showOptionSheet call refills the same views instead
     * of building new ones.
     */
    private val optionsDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this).apply {
            setContentView(optionsSheetBinding.root)
        }
    }

    private val loadingSpinner: LoadingSpinnerDialog by lazy {
        LoadingSpinnerDialog.create(this)
    }

    /**
     * Created on first access, which happens in onCreate through registerLifecycleObserver. A
     * successful authentication submits the form again with the true flag, while failure and
     * dismiss do nothing.
     */
    private val authHelper by lazy {
        AuthenticationHelper(activityResultRegistry, object : AuthenticationCallback {
            override fun onSuccess(callbackId: String?) {
                eventViewModel.submitForm(true)
            }

            override fun onFailure(callbackId: String?) {}
            override fun onDismiss() {}
        })
    }

    /**
     * The activity is launched with FLAG_ACTIVITY_REORDER_TO_FRONT, so onNewIntent reuses a
     * running instance with a new event. This runs for that case as well as onCreate, so it clears
     * the agreement checkbox before loading.
     */
    private fun handleIntent(intent: Intent?) {
        binding.agreementCheckBox.isChecked = false
        // A missing extra or a null intent gives 0, and 0 skips fetchOptions below.
        eventViewModel.setEventId(intent?.getIntExtra("eventIndex", 0) ?: 0)
        // With a non-null intent a missing creativeId reads as 0, not null. Null is passed only
        // when the intent itself is null.
        eventViewModel.setItemLimit(intent?.getIntExtra("creativeId", 0))
        setExtras(bundleOf(
            Pair("screen_item_id", eventViewModel.getEventId())
        ))
        // Options are fetched only for a positive index, so an intent without "eventIndex" leaves
        // the screen unloaded.
        if (eventViewModel.getEventId() > 0) {
            eventViewModel.fetchOptions()
        }
    }

    private fun observeViewModel() {
        eventViewModel.run {
            // Only a change to checked is logged, and unchecking logs nothing.
            getAgreementChecked().observe(this@ApplyEventActivity) { isChecked ->
                if (isChecked) {
                    logEvent(
                        LogEvent.LogEventType.UI_CLICK,
                        bundleOf(
                            Pair("ui_name", "agreement_check")
                        )
                    )
                }
            }
            isLoadingLive.observe(this@ApplyEventActivity) { isLoading ->
                if (isLoading) {
                    loadingSpinner.show()
                } else {
                    loadingSpinner.dismiss()
                }
            }
            // The payload type picks the feedback: a base ErrorState shows the network error, and
            // an EventFormViewModel.ErrorEvent shows the generic error toast.
            errorStateLive.observe(this@ApplyEventActivity) { event ->
                val errorState = (event.data)
                if (errorState is BaseViewModel.ErrorState) {
                    KeyboardUtils.showNetworkError(this@ApplyEventActivity)
                } else if (errorState is EventFormViewModel.ErrorEvent) {
                    KeyboardUtils.showErrorToast(this@ApplyEventActivity)
                }
            }
            // The event status chooses the mode. OPEN sets the apply title, loads shopping info
            // and shows the tooltip. APPLIED and ANNOUNCED set the information title and load the
            // detail. CLOSED only shows a message, and any other status leaves the screen
            // unchanged.
            content.observe(this@ApplyEventActivity) { content ->
                when (content.status()) {
                    EventStatus.OPEN -> {
                        AppLogger.debug("ScreenName: EventApply")
                        binding.toolbarWrapper.setTitle(R.string.apply_event)
                        fetchShoppingInfo()
                        binding.tooltip.visibility = View.VISIBLE
                    }
                    EventStatus.APPLIED, EventStatus.ANNOUNCED -> {
                        AppLogger.debug("ScreenName: EventApplyInformation")
                        binding.toolbarWrapper.setTitle(R.string.event_application_information)
                        fetchEventDetail()
                        // Show cancel button
                        if (content.status() == EventStatus.APPLIED && content.isCancellable(System.currentTimeMillis())) {
                            binding.toolbarWrapper.setRightTextButton(R.string.cancel,
                                Color.parseColor("#5e6666")
                            ) {
                                logEvent(
                                    LogEvent.LogEventType.UI_CLICK, bundleOf(
                                        Pair("ui_name", "cancel_btn")
                                    )
                                )
                                KeyboardUtils.showConfirmDialog(this@ApplyEventActivity,
                                    R.string.confirm_event_cancel, null, R.string.check, R.string.cancel) { isPositive ->
                                    if (isPositive == true) {
                                        // Runs only for a positive answer. The outcome arrives
                                        // through the errorState observer below.
                                        eventViewModel.fetchEvent()
                                    }
                                }
                            }
                        }
                    }
                    EventStatus.CLOSED -> {
                        KeyboardUtils.showMessage(this@ApplyEventActivity, getString(R.string.event_apply_closed_message))
                    }
                    else -> {}
                }
            }
            // Null values are ignored. On success the apply is logged to AppsFlyer and Braze
            // before navigation, which finishes the activity.
            eventDetail.observe(this@ApplyEventActivity) { authResult ->
                if (authResult == null) return@observe
                if (authResult.isSuccess) {
                    logApplyEvent()

                    content.value?.let {
                        myBraze.trackEventApply(this@ApplyEventActivity, it.eventIndex, it.categoryIndex)
                    }

                    navigateToApplyComplete()
                } else {
                    // The failure message is compared with the not_verified_user_error string
                    // resource to choose the verification dialog over the generic error toast.
                    if (authResult.message == getString(R.string.not_verified_user_error)) {
                        DialogBuilder(this@ApplyEventActivity).run {
                            setMessage(R.string.fail_verified_user_authentication)
                            setPositiveButton(
                                R.string.check
                            ) { _, _, _ -> }
                            show()
                        }
                    } else {
                        KeyboardUtils.showErrorToast(this@ApplyEventActivity)
                    }
                }
            }
            // True shows the cancel_event_applied message, broadcasts the event index with status
            // OPEN so listeners can update, and closes the screen. False shows the error toast and
            // keeps the screen open.
            errorState.observe(this@ApplyEventActivity) { isSuccess ->
                if (isSuccess) {
                    ToastUtils.show(this@ApplyEventActivity, getString(R.string.cancel_event_applied))
                    LocalBroadcastManager.getInstance(this@ApplyEventActivity).sendBroadcast(Intent("intent_event_changed").apply {
                        putExtra("index", eventViewModel.getEventId())
                        putExtra("status", EventStatus.OPEN)
                    })
                    finish()
                } else {
                    KeyboardUtils.showErrorToast(this@ApplyEventActivity)
                }
            }
            // Only Invalid results are handled. An empty message skips the toast, but scrolling
            // and focusing still run when an invalid address field is reported.
            agreementState.observe(this@ApplyEventActivity) { event ->
                if (event is ValidationResult.Invalid) {
                    if (event.message.isNotEmpty()) {
                        ToastUtils.show(this@ApplyEventActivity, event.message)
                    }

                    if (getInvalidField() == null) {
                        return@observe
                    }

                    // Scroll to the invalid field and focus its input
                    val field = getInvalidField()
                    val view = when (field) {
                        // ADDRESS_DETAIL scrolls to its own container, and every other field
                        // scrolls to the top of the whole address block.
                        DeliveryAddress.InvalidField.ADDRESS_DETAIL -> binding.deliveryAddress.addressDetailContainer
                        else -> binding.deliveryAddress.root
                    }

                    // The scroll offset is the view's top minus its top margin. For example, top
                    // 600 px with a 16 px margin scrolls to y 584. Without margin layout params no
                    // scroll happens.
                    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
                    lp?.let { margin -> binding.scrollView.scrollTo(0, view.top - margin.topMargin) }

                    // Only the name, cellphone and address-detail fields have an input to focus.
                    // Other invalid fields are scrolled to but not focused.
                    val focusTarget = when (getInvalidField()) {
                        DeliveryAddress.InvalidField.RECIPIENT_NAME -> binding.deliveryAddress.recipientName
                        DeliveryAddress.InvalidField.CELLPHONE -> binding.deliveryAddress.cellphone
                        DeliveryAddress.InvalidField.ADDRESS_DETAIL -> binding.deliveryAddress.addressDetail
                        else -> null
                    }
                    focusTarget?.let { postFocusView(it) }
                }
            }
            // True submits the form with the true flag right away. Otherwise the always-finish
            // check decides between an informational message and the authentication prompt, so
            // authentication is started only when that check is off.
            eventDetailState.observe(this@ApplyEventActivity) { data ->
                if (data.data == true) {
                    eventViewModel.submitForm(true)
                } else {
                    if (NetworkStatusChecker.isAlwaysFinishActivitiesEnabled(this@ApplyEventActivity)) {
                        showAlwaysFinishMessage()
                    } else {
                        showAuthenticationDialog()
                    }
                }
            }
        }
    }

    /**
     * Posting to the scroll view's queue delays the focus until after the scrollTo call in the
     * agreementState observer has been handled.
     */
    private fun postFocusView(v: EditText) {
        binding.scrollView.post { focusView(v) }
    }

    private fun focusView(v: EditText) {
        v.run {
            requestFocus()
            KeyboardUtils.showKeyboard(this)
        }
    }

    override fun getActionBarToolbar(): Toolbar? = binding.toolbarWrapper.getToolbar()

    /**
     * The order of steps matters. The binding must exist before setContentView and the setup
     * calls, and the helper must observe the lifecycle from creation. Observers are attached after
     * handleIntent, and LiveData still delivers the latest value when they attach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout()
        setContentView(binding.root)

        registerLifecycleObserver()
        setupToolbar()
        setupPostcodeButton()
        setupOptionButton()
        setupTermsButton()
        setupCancelButton()
        setupTooltip()
        handleIntent(intent)
        observeViewModel()
    }

    override fun onDestroy() {
        // Removes the observer added in registerLifecycleObserver before the activity is torn
        // down.
        lifecycle.removeObserver(authHelper)
        super.onDestroy()
    }

    override fun getScreenName() = screenName

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun onApplyClicked() {
        logEventApply()
        applyOrAuthenticate()
    }

    private fun onOptionButtonClicked() {
        logEvent(
            LogEvent.LogEventType.UI_CLICK, bundleOf(
                Pair("ui_name", "event_apply_option_btn")
            )
        )

        // Does nothing until the event content has loaded.
        val content = eventViewModel.content.value ?: return
        showOptionSheet(content)
    }

    private fun onTermsClicked() {
        startActivity(createEventTermsIntent.createIntent(this, eventViewModel.getEventId()))
    }

    private fun onTooltipClicked() {
        hideTooltip()
    }

    /**
     * Hides the tooltip once the user scrolls more than 10 px while it is visible. This runs on
     * every scroll change of the scroll view.
     */
    private fun onScrollChanged() {
        if (binding.tooltip.visibility == View.VISIBLE) {
            val scrollY = binding.scrollView.scrollY
            if (scrollY > 10) {
                hideTooltip()
            }
        }
    }

    private fun onPostcodeClicked() {
        val intent = createPostcodeSearchIntent.newIntent(this)
        // Request code 1 is matched in onActivityResult to read the chosen address.
        startActivityForResult(intent, 1)
    }

    private fun setupToolbar() {
        binding.toolbarWrapper.setup()
    }

    private fun setupPostcodeButton() {
        binding.deliveryAddress.postcodeSearchButton.setOnClickListener { onPostcodeClicked() }
    }

    private fun bindLayout() {
        binding = ActivityApplyEventBinding.inflate(layoutInflater, null, false)
        binding.lifecycleOwner = this
        binding.viewModel = eventViewModel
    }

    private fun setupOptionButton() {
        binding.optionButton.setOnClickListener { onOptionButtonClicked() }
    }

    private fun setupTermsButton() {
        binding.termsButton.setOnClickListener { onTermsClicked() }
    }

    private fun setupCancelButton() {
        // Despite the method's name, this wires the apply button, whose click runs logging and
        // then applyOrAuthenticate.
        binding.applyButton.root.setOnClickListener { onApplyClicked() }
    }

    private fun setupTooltip() {
        binding.tooltip.setOnClickListener { onTooltipClicked() }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener { onScrollChanged() }
    }

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(authHelper)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the zipcode and the address extras are required. If either is missing, return@run
        // exits before setAddress, so a partial result changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data?.run {
                eventViewModel.setAddress(
                    getStringExtra("recipientZipcode") ?: return@run,
                    getStringExtra("recipientAddress") ?: return@run
                )
            }
        }
    }

    private fun navigateToApplyComplete() {
        // CLEAR_TOP is set on the completion intent. The APPLIED broadcast tells other screens the
        // event's new state, and finish removes this screen from the stack.
        startActivity(createEventApplyCompleteIntent.createIntent(this, eventViewModel.getEventId()).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        LocalBroadcastManager.getInstance(this@ApplyEventActivity).sendBroadcast(Intent("intent_event_changed").apply {
            putExtra("index", eventViewModel.getEventId())
            putExtra("status", EventStatus.APPLIED)
        })
        finish()
    }

    private fun applyOrAuthenticate() {
        // The remote config flag picks the path. When it is set, submitApplication runs, and when
        // it is unset, the form is submitted directly with no flag argument.
        if (RemoteConfigManager.isEventAuthentication()) {
            eventViewModel.submitApplication()
        } else {
            eventViewModel.submitForm()
        }
    }

    private fun logApplyEvent() {
        // Nothing is sent to AppsFlyer if the content has not loaded.
        eventViewModel.content.value?.let {
            AppsFlyerLib.getInstance().logEvent(
                this,
                "event_apply", mapOf(
                    "event_id" to it.eventIndex,
                    "event_category_code" to it.categoryIndex
                ),
                null
            )
        }
    }

    private fun showAlwaysFinishMessage() {
        val builder = DialogBuilder(this)
        builder.setMessage(R.string.always_finish_activities_option_off_message)
        builder.setPositiveButton(R.string.check, null)
        builder.show()
    }

    private fun hideTooltip() {
        // The tooltip rises by 28 dp while fading to transparent. Both animations wait 400 ms and
        // then run for 200 ms together.
        val animY = ObjectAnimator.ofFloat(binding.tooltip, "translationY", -KeyboardUtils.dpToPx(this, 28).toFloat())
        animY.startDelay = 400
        animY.duration = 200

        val animA = ObjectAnimator.ofFloat(binding.tooltip, "alpha", 0f)
        animA.startDelay = 400
        animA.duration = 200

        // GONE is applied only when the fade ends, so the tooltip stays VISIBLE while it animates.
        animA.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                binding.tooltip.visibility = View.GONE
            }
        })

        val set = AnimatorSet()
        set.playTogether(animY, animA)
        set.start()
    }

    private fun logEvent(eventName: LogEvent.LogEventType, params: Bundle) {
        EventTracker.logTypedEvent(this, eventName, params)
    }

    private fun logEventApply() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.EVENT_APPLY, bundleOf(
            Pair("item_id", eventViewModel.getEventId())
        ))
    }

    private fun showAuthenticationDialog() {
        logEvent(
            LogEvent.LogEventType.UI_SHOW, bundleOf(
                Pair("ui_name", "authentication_popup")
            )
        )
        val builder = DialogBuilder(this)
        // The dialog offers authenticating now or later, and each choice is logged before
        // dismissing. The confirm choice starts authHelper, whose success callback resubmits the
        // form.
        authDialog = builder
            .setTitle(R.string.authentication_information)
            .setMessage(R.string.event_apply_authentication_desc)
            .setPositiveButton(
                R.string.now_authentication
            ) { dialog, _, _ ->
                logEvent(
                    LogEvent.LogEventType.UI_CLICK, bundleOf(
                        Pair("ui_name", "authentication_confirm_btn")
                    )
                )
                dialog.dismiss()
                authHelper.startAuthentication()
            }
            .setNegativeButton(
                R.string.later
            ) { dialog, _, _ ->
                logEvent(
                    LogEvent.LogEventType.UI_CLICK, bundleOf(
                        Pair("ui_name", "authentication_cancel_btn")
                    )
                )
                dialog.dismiss()
            }
            .setOnKeyListener { dialog, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (KeyEvent.ACTION_UP == event.action) {
                        logEvent(
                            LogEvent.LogEventType.SCREEN_BACK, bundleOf(
                                Pair("ui_name", "back_btn")
                            )
                        )
                        dialog.dismiss()
                    }
                    return@setOnKeyListener false
                }
                true
            }
            .build()

        // Touches outside the dialog cannot close it, so only the buttons or the back key dismiss
        // it.
        authDialog?.setCanceledOnTouchOutside(false)
        authDialog?.show()
    }

    private fun showOptionSheet(eventContent: EventEntry) {
        // This shadows the activity's binding, so every binding below refers to the sheet.
        val binding = optionsSheetBinding
        binding.optionTitle = eventContent.title
        binding.options = eventContent.options
        binding.listener = object : OptionSelectCallback {
            override fun onOptionSelected(parent: ViewGroup, view: View, position: Int) {
                // The position is the option's index because bindOptionList rebuilds the rows in
                // list order. For example, tapping the third row selects options[2].
                val option = eventContent.options[position]
                eventViewModel.setSelectedOption(option)
                // Updating selectedId lets the layout redraw the highlighted row the next time the
                // sheet is shown.
                binding.selectedId = option.id
                optionsDialog.dismiss()
                logEvent(
                    LogEvent.LogEventType.UI_CLICK, bundleOf(
                        Pair("ui_name", "event_apply_option"),
                        Pair("index", position),
                        Pair("item_id", option.id)
                    )
                )
            }
        }
        // The title, options and listener are applied right away, so the rows exist before the
        // dialog is shown.
        binding.executePendingBindings()
        // The close listener is set again on every showing, replacing the previous one.
        binding.closeButton.setOnClickListener {
            optionsDialog.dismiss()
        }
        optionsDialog.show()
    }

    class ApplyEventIntentFactory : CreateApplyEventIntent {
        /**
         * creativeId is added only when it is non-null, so handleIntent then reads the default 0.
         * REORDER_TO_FRONT brings an existing instance forward, which then receives onNewIntent.
         */
        override fun createIntent(context: Context, applyId: Int, creativeId: Int?): Intent {
            return Intent(context, ApplyEventActivity::class.java)
                .putExtra("eventIndex", applyId)
                .also {
                    creativeId?.let { creativeId ->
                        it.putExtra("creativeId", creativeId)
                    }
                }
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method of ApplyEventActivity. It rebuilds the whole
         * option list on every call.
         */
        @JvmStatic
        fun bindOptionList(
            linearLayout: LinearLayout,
            list: List<EventOption>?,
            selectedId: Int,
            listener: OptionSelectCallback?
        ) {
            // Remove all previous views
            linearLayout.removeAllViews()

            // A null list leaves the container empty.
            if (list == null) {
                return
            }
            val context = linearLayout.context
            for (option in list) {
                // Each row is inflated without a parent and gets layout params only from addView,
                // which is why the margin check comes after adding the row.
                val itemBinding = ItemEventOptionSelectionBinding.bind(View.inflate(context, R.layout.item_event_option_selection, null))
                itemBinding.option = option
                // Only rows whose id equals selectedId are marked as selected.
                itemBinding.selected = option.id == selectedId
                // The child count read before addView equals the row's index. For example, the
                // third option sees 2, and the click callback reports that index.
                val count = linearLayout.childCount
                linearLayout.addView(itemBinding.root)
                itemBinding.root.setOnClickListener {
                    listener?.onOptionSelected(linearLayout, itemBinding.root, count)
                }
                // Space every option after the first one
                if (count != 0 && itemBinding.root.layoutParams is ViewGroup.MarginLayoutParams) {
                    (itemBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        KeyboardUtils.dpToPx(context, 8)
                }
            }
        }
    }
}
