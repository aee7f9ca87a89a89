/*
 * Runs a screen where a user asks for a product to be added, entering brand, product name, extra
 * notes, category, buy time and up to four pictures. On start, and again after a successful send,
 * loadRequestData asks productRepository.submitSaleRequest for a status. handleStatus then either
 * switches to the secondary result view on "validated" or locks the form through applyStatus.
 * submitRequest checks each field in turn, asks for confirmation, re-checks the status with
 * "insert", and passes the data to the view model only when that status is "validated". Pictures
 * come through PhotoPicker: onActivityResult forwards results to it, its result listener fills
 * gridAdapter, and the storage permission callback opens the gallery once access is granted.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import categories.MoreProductsBottomSheetSingletons
import databinding.ActivityProductRequestBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.product.repo.ProductRequestRepository
import kr.co.dralero.valrazo.presentation.common.popup.CategoryPopupWindow
import kr.co.dralero.valrazo.presentation.common.popup.ImagePopup
import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.dralero.valrazo.presentation.common.popup.ProductRequestAlertPopup
import kr.co.dralero.valrazo.presentation.common.popup.RequestSamplePopup
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.bindSubscribeAndDispose
import kr.co.dralero.valrazo.presentation.review.view.PictureGridAdapter
import kr.co.dralero.valrazo.presentation.util.EmailValidator
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.GridViewWithItemsHeight
import kr.co.dralero.valrazo.search.viewmodel.ProductRegistrationViewModel
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.intent.ContextIntentFactoryF
import permission.PermissionCallbacks
import permission.StoragePermission
import kr.co.dralero.valrazo.R

class ProductRequestActivity : Hilt_ProductRequestActivity() {

    companion object Factory

    /**
     * View model from the viewModels() delegate; only sendProductRequest uses it, for the final
     * registration call.
     */
    private val searchViewModel : ProductRegistrationViewModel by viewModels()
    /**
     * Token source; submitRequest stops before any other check when getUserToken() returns an
     * empty string.
     */
    @Inject lateinit var getUserIdUseCase: GetUserTokenUseCase

    /**
     * Returned by getScreenName and never reassigned in this class.
     */
    private var screenName : String = "product_request"
    /**
     * Set only by the category popup's selection callback; submitRequest treats null as empty and
     * refuses to continue.
     */
    private var selectedCategoryCode: String? = null
    /**
     * Holds the last container passed to scrollToFocusedField.
     */
    private var focusedView: View? = null
    /**
     * Built in onCreate with request code 1, the code that onRequestPermissionsResult matches on.
     */
    private var permissionHelper: PermissionCallbacks? = null
    /**
     * Becomes true once a denial comes back with no rationale to show, and is passed to
     * requestPermission on the next attempt.
     */
    private var permissionPermanentlyDenied: Boolean = false

    private lateinit var binding: ActivityProductRequestBinding
    private lateinit var gridAdapter : PictureGridAdapter

    private val photoPicker : PhotoPicker by lazy { PhotoPicker() }
    private val visibilityToggle : ResultVisibilityToggle by lazy { ResultVisibilityToggle() }

    /**
     * Lazy and read through binding, so the first access must come after setContentView in
     * onCreate.
     */
    private val pictureGrid : GridViewWithItemsHeight by lazy { binding.gridPictureReviewWrite }
    private val imagePreview: ImagePopup by lazy { ImagePopup(this) }

    private val bottomSheetPopup: RequestSamplePopup  by lazy { RequestSamplePopup(this) }

    private val buyTimePopup: ListPopup by lazy { ListPopup(this) }

    @Inject
    lateinit var productRepository: ProductRequestRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * Built on first use with both injected repositories, so it must not be touched before
     * injection has run in super.onCreate.
     */
    private val categoryPopup: CategoryPopupWindow by lazy { CategoryPopupWindow(this, productRepository, categoryRepository)}

    /**
     * Looked up again on every access instead of being cached; the !! throws if the layout has no
     * toolbar_wrapper.
     */
    private val toolbarWrapper: CustomToolbarWrapper
        get() = findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!!

    override fun getActionBarToolbar(): Toolbar? {
        return toolbarWrapper.getToolbar()
    }

    override fun getScreenName(): String? {
        return screenName
    }

    /**
     * Shared by the three text inputs; it scrolls to the input's parent, so the whole row comes
     * into view and not just the field.
     */
    private val focusChangeListener =
        View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollToFocusedField(v.parent as View)
            }
        }

    /**
     * Builds a plain explicit intent for this activity with no extras.
     */
    class ProductRequestIntentFactory : ContextIntentFactoryF {
        override fun newIntent(context: Context) = Intent(context, ProductRequestActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, before any lazy property that reads it and before any
        // listener can fire.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_request)

        toolbarWrapper.setDefaults()
        toolbarWrapper.setTitle(getString(R.string.productrequest_title))

        // The third argument, 1, is the request code checked in onRequestPermissionsResult.
        permissionHelper = PermissionCallbacks(this, StoragePermission.permission(), 1)
        permissionPermanentlyDenied = false

        binding.brandHintText.setText(R.string.fix_brand_message)

        binding.resultGuideText.setText(resources.getText(R.string.productrequest_resultguide))

        // One instance serves both category and buy time and branches on the clicked view's id.
        val clickListener = ProductRequestClickListener()
        binding.categoryText.setOnClickListener(clickListener)
        binding.buyTimeText.setOnClickListener(clickListener)
        // The picture selector opens from the bottom-sheet popup's dismiss listener, so it runs
        // only after that popup closes.
        binding.addPictureButton.setOnClickListener { showPopup(PopupWindow.OnDismissListener { openPictureSelector() }) }
        binding.fallbackAddPictureButton.setOnClickListener {
            showPopup(
                PopupWindow.OnDismissListener { openPictureSelector() }
            )
        }

        // The adapter starts empty; the removal callback brings the placeholder back only when the
        // last picture has been removed.
        gridAdapter = PictureGridAdapter(this@ProductRequestActivity, ArrayList()).apply {
            setOnItemRemovedListener(object : PictureGridAdapter.OnItemRemovedListener {
                override fun onItemRemoved() {
                    if (gridAdapter.count == 0) {
                        binding.picturePlaceholder.visibility = View.VISIBLE
                        pictureGrid.visibility = View.GONE
                    }
                }
            })
        }
        pictureGrid.setAdapter(gridAdapter)
        // The preview takes its bitmap from the row's image view; the !! throws if a row has no
        // such view.
        pictureGrid.setOnItemClickListener { parent, view, position, id ->
            val imageView = view.findViewById<ImageView>(R.id.image_item_gridview_with_delete)!!
            showImagePreview(imageView)
        }

        // The popup gets a null dismiss listener here, so closing it opens no picker.
        binding.picturePlaceholder.setOnClickListener { showPopup(null) }
        // The click is logged before any validation runs, so rejected attempts are logged too;
        // applyStatus later replaces this listener in locked states.
        binding.submitButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ui_name", "product_request_btn")
            EventTracker.logTypedEvent(this@ProductRequestActivity, LogEvent.LogEventType.UI_CLICK, bundle)
            submitRequest()
        }
        binding.brandInput.onFocusChangeListener = focusChangeListener
        binding.productNameInput.onFocusChangeListener = focusChangeListener
        binding.extraInfoInput.onFocusChangeListener = focusChangeListener

        //사진찍기, 선택, 편집 이벤트 핸들링용
        photoPicker.setResultListener { _, requestCode, resultCode, data ->
            when (requestCode) {
                // Non-OK results are ignored. The "requestCode" extra picks the source: 102 uses
                // the URI that PhotoPicker.cameraUri() holds, 101 reads the "photoPathArray" list,
                // and any other value does nothing.
                101 -> {
                    if (resultCode != Activity.RESULT_OK) return@setResultListener
                    val requesterCode = data?.getIntExtra("requestCode", -1)
                    if (requesterCode == 102) {
                        val uriList = ArrayList<Uri>()
                        PhotoPicker.cameraUri()?.let { uriList.add(it) }
                        timber.log.Timber.tag("ProductRequest").w("image from camera")
                        photoPicker.handleImages(this@ProductRequestActivity, uriList)
                    } else if(requesterCode == 101) {
                        val uriList = data!!.getParcelableArrayListExtra<Uri>("photoPathArray")
                        timber.log.Timber.tag("ProductRequest").w("image from gallery")
                        photoPicker.handleImages(this@ProductRequestActivity, uriList)
                    }
                }
                // Adds the paths from "photoEditArray" and shows the grid, even when the array is
                // missing.
                104 -> {
                    if (resultCode != Activity.RESULT_OK) return@setResultListener
                    val images = data?.getStringArrayExtra("photoEditArray")
                    if(images != null) gridAdapter.addAll(images.toList())
                    pictureGrid.visibility = View.VISIBLE
                    binding.picturePlaceholder.visibility = View.INVISIBLE
                    //새로 추가될때 불필요한 부분 제거하고 가장 하단으로 animation.
                    pictureGrid.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        // Reads the grid's new bottom and scrolls there after 500 ms, so the
                        // scroll sees the grown layout.
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            val b = v.bottom
                            binding.scrollviewProductrequest.postDelayed(
                                { binding.scrollviewProductrequest.smoothScrollTo(0, b) }, 500
                            )
                            // Removes itself after the first layout change, so each addition
                            // scrolls only once.
                            v.removeOnLayoutChangeListener(this)
                        }
                    })
                }
                else -> {}
            }
        }
        // Loads the initial status, which decides whether the form stays editable.
        loadRequestData()
    }

    /**
     * Resets the text inputs and shows the placeholder in place of the grid, then fetches the
     * status that handleStatus applies.
     */
    private fun loadRequestData() {
        clearFields()
        binding.picturePlaceholder.visibility = View.VISIBLE
        pictureGrid.visibility = View.GONE

        // Whether the request succeeds or fails, doFinally sends the spinner to
        // dismissSpinnerIfShowing, which dismisses it only if it is showing.
        val progress = LoadingSpinnerDialog.create(this)
        // Status request with an empty argument; observeOn makes both callbacks run on the main
        // thread, where they touch views.
        productRepository.submitSaleRequest("")
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally { dismissSpinnerIfShowing(progress) }
            .bindSubscribeAndDispose(
                { model ->
                    handleStatus(model.status)

                    binding.titleText.text = model.title
                    binding.subtitleText.text = model.subtitle

                    // The locked states store the messages that createFieldClickListener later
                    // shows in a toast; "validated" fills validatedText, which submitRequest
                    // requires to be non-empty.
                    when (model.status) {
                        "no_service_time", "no_person_remain" -> {
                            binding.brandMessageText.text = model.brandMessage
                            binding.productMessageText.text = model.productMessage
                        }
                        "validated" -> binding.validatedText.text = model.validatedMessage
                    }
                },
                {
                    // On failure the keyboard is hidden first, so it does not cover the error
                    // dialog.
                    KeyboardUtils.hideKeyboard(this@ProductRequestActivity)
                    DialogBuilder(this@ProductRequestActivity)
                        .setMessage(  "데이터 수신에 실패하였습니다. 네트워크 상태를 확인하신 후 다시 시도해주세요." )
                        .show()
                }
            )
    }

    private fun dismissSpinnerIfShowing(progress: LoadingSpinnerDialog) {
        if (progress.isShowing) {
            progress.dismiss()
        }
    }

    /**
     * Acts only when the focused view is an EditText; otherwise the keyboard is left alone.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null && view is EditText) {
            KeyboardUtils.hideKeyboard(view, this)
        }
    }

    /**
     * Clears only the visible texts; selectedCategoryCode and the picture grid stay as they are.
     */
    private fun clearFields() {
        binding.brandInput.setText("")
        binding.productNameInput.setText("")
        binding.extraInfoInput.setText("")
        binding.categoryText.setText("")
        binding.buyTimeText.setText("")
    }

    private fun scrollToTopOfForm() {
        val svg = binding.scrollviewProductrequest
        svg.scrollTo(svg.top, svg.left)
    }

    /**
     * Swaps the two result views. Each switch happens only from the exact opposite state, so
     * calling it twice does nothing more, and a state with both or neither view visible is left
     * unchanged.
     */
    private inner class ResultVisibilityToggle {
        fun isPrimaryVisible() = binding.primaryResult.visibility == View.VISIBLE
        fun isSecondaryVisible() = binding.secondaryResult.visibility == View.VISIBLE

        fun showSecondary() {
            if (!isSecondaryVisible() && isPrimaryVisible()) {
                binding.secondaryResult.visibility = View.VISIBLE
                binding.primaryResult.visibility = View.GONE
            }
        }

        fun showPrimary() {
            if (isSecondaryVisible() && !isPrimaryVisible()) {
                binding.secondaryResult.visibility = View.GONE
                binding.primaryResult.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Locks the form. It shows the primary view, clears the inputs, greys the hints, and makes the
     * three inputs unfocusable so that taps reach their click listeners. Every tap target,
     * including submit, gets the toast listener, and the add-picture container is hidden. The
     * button label reads "completed" only for "no_person_remain"; "no_service_time" and
     * "has_banished_text" get the "restricted" label.
     */
    private fun applyStatus(eventState: String) {
        visibilityToggle.showPrimary()
        clearFields()

        val colorID = Color.parseColor("#cccccc")

        binding.brandInput.apply {
            setHintTextColor(colorID)
            // Without focus the keyboard cannot open, and the click listener set next receives the
            // tap.
            isFocusable = false
            setOnClickListener(createFieldClickListener())
        }
        binding.productNameInput.apply {
            setHintTextColor(colorID)
            isFocusable = false
            setOnClickListener(createFieldClickListener())
        }
        binding.extraInfoInput.apply {
            setHintTextColor(colorID)
            isFocusable = false
            setOnClickListener(createFieldClickListener())
        }
        binding.categoryText.apply {
            setHintTextColor(colorID)
            setOnClickListener(createFieldClickListener())
        }
        binding.buyTimeText.apply {
            setHintTextColor(colorID)
            setOnClickListener(createFieldClickListener())
        }
        binding.guideText.apply {
            setTextColor(colorID)
            setTextColor(colorID)
        }
        // Replaces the picker listener set in onCreate, so this button no longer opens the popup.
        binding.fallbackAddPictureButton.setOnClickListener(createFieldClickListener())

        binding.addPictureContainer.visibility = View.GONE
        // Chooses the label; for example, "no_service_time" gets productrequestbutton_restricted.
        binding.submitButton.text = getString(
            if (eventState == "no_person_remain") R.string.productrequestbutton_completed
            else R.string.productrequestbutton_restricted
        )
        binding.submitButton.setOnClickListener(createFieldClickListener())
    }

    /**
     * Waits 300 ms so the keyboard's resize can settle, then scrolls to 24 dp above the view's
     * top; if dpToPx(24) gives 72 px and top is 800, the scroll goes to y = 728.
     */
    private fun scrollToFocusedField(focusedView: View?) {
        this.focusedView = focusedView
        if (focusedView != null) {
            val padding: Int = dpToPx(24)
            binding.scrollviewProductrequest.postDelayed(
                { binding.scrollviewProductrequest.smoothScrollTo(0, focusedView.top - padding) }, 300
            )
        }
    }

    /**
     * Reads brandMessageText when tapped, not when created, so it always shows the latest message;
     * when that text is empty it shows nothing.
     */
    private fun createFieldClickListener(): View.OnClickListener {
        return View.OnClickListener {
            val msg = binding.brandMessageText.text.toString()
            if (msg.isEmpty()) return@OnClickListener
            ToastUtils.show(this@ProductRequestActivity, msg)
        }
    }

    /**
     * A null status returns early; statuses not listed here leave the form unchanged.
     */
    private fun handleStatus(eventState: String?) {
        if (eventState == null) return
        when (eventState) {
            "validated" -> visibilityToggle.showSecondary()
            "no_service_time", "has_banished_text", "no_person_remain" -> applyStatus(eventState)
        }
    }

    /**
     * Converts whatever drawable the grid cell currently shows into a bitmap for the full-size
     * popup.
     */
    private fun showImagePreview(view: ImageView) {
        val imagePointer = view.drawable.toBitmap()
        imagePreview.showImage(imagePointer)
    }

    /**
     * Allows at most four pictures; at four it shows a message and opens nothing.
     */
    private fun openPictureSelector() {
        if (gridAdapter.count >= 4) {
            DialogBuilder(this).setMessage(
                "사진은 최대 4개까지 등록할 수 있습니다."
            ).show()
            return
        }
        // With access granted the gallery opens at once; otherwise the helper asks for it, and a
        // later grant opens the gallery from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, StoragePermission.permission())
            == PackageManager.PERMISSION_GRANTED
        ) {
            openGallery()
        } else {
            permissionHelper?.requestPermission(permissionPermanentlyDenied)
        }
    }

    private fun openGallery(){
        // Asks only for the remaining slots; with one picture already added, up to 3 can be
        // picked.
        photoPicker.pickImages(this, 4 - gridAdapter.count)
    }
    /**
     * The listener is set before showing, so each show uses the action chosen by its caller.
     */
    private fun showPopup(dismissListener: PopupWindow.OnDismissListener?) {
        bottomSheetPopup.setOnDismissListener(dismissListener)
        bottomSheetPopup.showBelowStatusBar()

    }


    /**
     * The checks run in a fixed order: token, brand, product name, category, buy time, at least
     * one picture, then the stored validated message. The first failure shows a dialog and
     * returns, so later fields are not checked.
     */
    private fun submitRequest() {
        hideKeyboard()
        if (getUserIdUseCase.getUserToken().isEmpty()) {
            DialogBuilder(this).setMessage(
                "사용자 정보를 읽지 못하였습니다. 다시 시도해주세요. 문제가 계속 될 경우 앱을 완전히 종료한 후 재실행해주세요."
            ).show()
            return
        }
        val brandName = binding.brandInput.text.toString()
        // requestFocus on the brand input also triggers focusChangeListener, which scrolls that
        // row into view.
        if (!EmailValidator.isValid(brandName)) {
            DialogBuilder(this).setMessage("브랜드를 입력해주세요").show()
            binding.brandInput.requestFocus()
            return
        }
        val productName = binding.productNameInput.text.toString()
        if (!EmailValidator.isValid(productName)) {
            DialogBuilder(this).setMessage("제품명을 입력해주세요").show()
            binding.productNameInput.requestFocus()
            return
        }
        val extraInfo = binding.extraInfoInput.text.toString()
        // A null code becomes empty, which the next check rejects.
        val categoryCode = selectedCategoryCode ?: ""

        if (categoryCode.isEmpty()) {
            DialogBuilder(this).setMessage("카테고리를 선택해주세요").show()
            return
        }

        val buyTime = binding.buyTimeText.text.toString()
        if (buyTime.isEmpty()) {
            DialogBuilder(this).setMessage("구매시기를 선택해주세요").show()
            return
        }

        // Copies the adapter's non-null entries in grid order; null items are skipped and not
        // counted.
        val pictureList: MutableList<String> = ArrayList()
        for (index in 0 until gridAdapter.count) {
            val item: String? = gridAdapter.getItem(index) as String?
            item?.let {
                pictureList.add(item)
            }
        }
        if (pictureList.size < 1) {
            DialogBuilder(this).setMessage("사진을 첨부해주세요").show()
            return
        }

        // validatedText is filled only after a "validated" status, so this check blocks sending
        // until a load or re-check has seen that status.
        if (binding.validatedText.text.toString().isEmpty()) {
            DialogBuilder(this)
                .setMessage("요청에 필요한 서비스 상태 정보가 누락되었습니다. 다시 시도해주세요.")
                .show()
            return
        }

        // The confirmation dialog is dismissed right after the request is subscribed, without
        // waiting for the result.
        AlertDialogBuilder(this)
            .setMessage("등록 요청은 취소할 수 없습니다.\n입력하신 제품을 요청하시겠어요?")
            .setPositiveButton("예") { dialog, _, _ ->
                val progress = LoadingSpinnerDialog.create(this)
                // Re-checks the status with "insert" plus the brand and product names before
                // anything is sent.
                productRepository.submitSaleRequest("insert", brandName, productName)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally { dismissSpinnerIfShowing(progress) }
                    .bindSubscribeAndDispose(
                        {
                            // Only "validated" goes on to sendProductRequest. The three blocking
                            // statuses show the server's message, and any other status does
                            // nothing here but still updates the texts below.
                            when (it.status) {
                                "validated" -> {
                                    sendProductRequest(brandName, categoryCode, productName, extraInfo, buyTime, pictureList)
                                    scrollToTopOfForm()
                                }
                                "no_service_time", "has_banished_text", "no_person_remain"
                                    -> DialogBuilder(this).setMessage(it.message).show()
                                else -> {}
                            }
                            // Titles and messages are refreshed for every status, the same way
                            // loadRequestData does it.
                            binding.titleText.text = it.title
                            binding.subtitleText.text = it.subtitle
                            when (it.status) {
                                "no_service_time", "no_person_remain" -> {
                                    binding.brandMessageText.text = it.brandMessage
                                    binding.productMessageText.text = it.productMessage
                                }
                                "validated" -> binding.validatedText.text = it.validatedMessage
                                else -> {}
                            }
                        },
                        {
                            DialogBuilder(this)
                                .setMessage(  "데이터 수신에 실패하였습니다. 네트워크 상태를 확인하신 후 다시 시도해주세요." )
                                .show()
                        }
                    )
                dialog.dismiss()
            }
            .setNegativeButton("아니요") { dialog, _, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The four lambdas are passed in order: the first shows the spinner, the second dismisses it,
     * the third reports failure, and the fourth handles success.
     */
    private fun sendProductRequest(
        brand: String, categoryCode: String, product: String,
        extraInfo: String, buyTime: String, pictureList: List<String>
    ) {
        val progress = LoadingSpinnerDialog.create(this@ProductRequestActivity)
        searchViewModel.requestProductRegistration(
            brand, categoryCode, product, extraInfo, buyTime, pictureList,
            { progress.show() },
            { progress.dismiss() },
            { error ->
                DialogBuilder(this)
                    .setMessage(getString(R.string.network_request_error_try_again))
                    .show()
            },
            {
                // Dismissing the success dialog ends the activity.
                DialogBuilder(this@ProductRequestActivity)
                    .setTitle(R.string.productrequest_completetitle)
                    .setMessage(R.string.productrequest_completemessage)
                    .setOnDismissListener { finish() }
                    .show()
                // Runs right away, while the success dialog is still on screen, and resets the
                // form.
                loadRequestData()
            }
        )
    }

    private inner class ProductRequestClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            hideKeyboard()
            val id = view.id

            // Select-all is turned off; choosing a category stores its name and code, then shows a
            // centred alert popup.
            if (id == R.id.btn_category_product_request) {

                categoryPopup.setListener(object : CategoryPopupWindow.CategorySelectListener {
                    override fun onCategorySelected(category: MoreProductsBottomSheetSingletons) {
                        binding.categoryText.setText(category.name())
                        // This code is the value submitRequest requires to be non-empty.
                        selectedCategoryCode = category.code()

                        ProductRequestAlertPopup(this@ProductRequestActivity).showAtCenter()
                    }
                })
                categoryPopup.setSelectAllEnabled(false)
                hideKeyboard()
                categoryPopup.showPopup()
            } else if (id == R.id.btn_buytime_product_request) {
                // The list comes from R.array.buy_time; picking an item closes the popup and
                // writes the item's text, which submitRequest checks.
                buyTimePopup.setSize(ListPopup.PopupSize.SIZE_FILL_90, ListPopup.PopupSize.SIZE_FILL_80)
                buyTimePopup.setTitle("구매시기 선택")

                val buyTime = buyTimePopup
                buyTime.setItems(resources.getStringArray(R.array.buy_time).toCollection(ArrayList<String>()))
                buyTime.onItemSelectedListener = { popup, _, position ->
                    popup.dismiss()
                    binding.buyTimeText.setText(popup.getItemText(position))
                }
                buyTime.showAtCenter()
            }

        }
    }

    /**
     * Code 1 matches the helper built in onCreate; access counts as granted only when exactly one
     * result comes back and it is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            1 -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                } else {
                    // Once a denial leaves no rationale to show, the flag is set, and the helper
                    // gets it on the next request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StoragePermission.permission())) {
                        permissionPermanentlyDenied = true
                    }
                    permissionHelper?.onPermissionDenied()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoPicker.handleActivityResult(requestCode, resultCode, data)
        // The picker sees the result before the superclass does, so its result listener can update
        // the grid.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the top popup first, checking the preview, then the bottom sheet, then the
     * category popup; only when none of them is showing does the activity handle back itself.
     */
    override fun onBackPressed() {
        if (imagePreview.isShowing()) {
            imagePreview.dismiss()
        } else if (bottomSheetPopup.isShowing()) {
            bottomSheetPopup.dismiss()
        } else if (categoryPopup.isShowing()) {
            categoryPopup.dismiss()
        } else {
            super.onBackPressed()
        }
    }
}
