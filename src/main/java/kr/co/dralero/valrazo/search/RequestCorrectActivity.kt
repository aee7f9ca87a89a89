/*
 * Shows one product's brand, name and image from intent extras and collects a correction request
 * for it: a category from a spinner, free text, and at most one photo taken with the camera or
 * picked from the album. Photo results come back through onActivityResult into PhotoPicker, whose
 * result listener hands the image URI to saveImage. saveImage writes the image to a cache file and
 * passes that file's URI to the view model. Tapping confirm validates the form, stores category
 * and text in the view model and, after a confirm dialog, submits. The view model's loading and
 * submitResult LiveData then drive the spinner dialog and the thank-you dialog that finishes the
 * screen.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRequestCorrectBinding
import imageloader.ImageLoader
import imagescale.ImageScale
import imageurl.ImageUrls
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.regex.Pattern
import javax.inject.Inject
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.search.viewmodel.ProductCorrectionViewModel
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logging.AppLogger
import permission.PermissionCallbacks
import permission.StoragePermission
import kr.co.dralero.valrazo.R

/**
 * 제품 정보 정정 요청
 *
 */
@AndroidEntryPoint
class RequestCorrectActivity : Hilt_RequestCorrectActivity() {

    /**
     * Returns the mutable screenName field, which starts as "product_correct_request" and is not
     * reassigned in this class.
     */
    override fun getScreenName(): String =
        screenName

    @Inject
    internal lateinit var userSession: UserRepositoryImpl

    @Inject
    internal lateinit var applicationUtil: ApplicationUtil

    /**
     * Created on the first loading emission and then reused for every later show and dismiss.
     */
    private var loadingDialog: LoadingSpinnerDialog? = null
    /**
     * Filled from the "fromActivityName" extra by handleIntent; only the value "ingredientDetail"
     * changes behaviour, by preselecting spinner item 7.
     */
    private var fromActivityName: String? = null

    // screen name
    private var screenName = "product_correct_request"

    /**
     * Reset in onCreate and set to true in onRequestPermissionsResult when a denial comes with no
     * rationale to show; it is handed to permissionHelper on the next album tap.
     */
    private var permissionPermanentlyDenied = false

    private val viewModel: ProductCorrectionViewModel by viewModels()

    private val fileUtil: PhotoPicker by lazy {
        PhotoPicker()
    }

    // View binding
    private val binding: ActivityRequestCorrectBinding by lazy {
        ActivityRequestCorrectBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Image address taken from the intent, or the empty string when the extra is absent.
     */
    private var imageUrl: String = ""

    /**
     * Clicking anywhere on the popup layout dismisses it. Outside touches do not dismiss it, so
     * onBackPressed closes it as well.
     */
    private val popupWindow: PopupWindow by lazy {
        val popupLayout = View.inflate(this@RequestCorrectActivity, R.layout.popup_image, null)
        popupLayout.setOnClickListener { popupWindow.dismiss() }
        PopupWindow(popupLayout).apply { isOutsideTouchable = false }
    }

    /**
     * Uses request code 1, the same code onRequestPermissionsResult checks for.
     */
    private val permissionHelper: PermissionCallbacks by lazy {
        PermissionCallbacks(this, StoragePermission.permission(), 1)
    }

    /**
     * Scrolls when the input gains focus.
     */
    private val focusChangeListener =
        View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToFocusedView()
            }
        }

    /**
     * Covers taps on an input that is already focused, where no focus change fires and the focus
     * listener would not run.
     */
    private val clickListener =
        View.OnClickListener { view ->
            if (view.hasFocus()) {
                scrollToFocusedView()
            }
        }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    /**
     * Passes the result to fileUtil first, which calls the result listener set up in onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fileUtil.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the image preview first; only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // toolbar setting
        binding.toolbarWrapper.apply {
            setUp()
            setTitle(R.string.requestcorrect_title)
        }

        // push desc
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            // Runs on every layout pass of the scroll view, for example when the soft keyboard
            // resizes the window, so the focused input stays visible.
            scrollToFocusedView()
        }

        binding.description.text = getText(R.string.requestcorrect_description)

        // init spinner
        binding.categorySpinner.apply {
            // Entries come from R.array.correct_cate. In the listener below, position 0 does
            // nothing and acts as the "no choice" entry.
            val adapter = ArrayAdapter.createFromResource(
                this@RequestCorrectActivity,
                R.array.correct_cate,
                android.R.layout.simple_spinner_item
            )

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            this.adapter = adapter

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Returns early without an item view, because the check below casts it to
                    // TextView to read its text.
                    if (view == null) return
                    // Position 1 asks for confirmation only when its text contains "단종". Yes moves
                    // focus to the content input and opens the keyboard; No returns the spinner to
                    // position 0.
                    if (position == 1 && ((view as TextView).text).contains("단종")) {
                        val ctx = this@RequestCorrectActivity
                        val spinner = this@apply
                        val builder = AlertDialogBuilder(ctx)
                        builder.setMessage(ctx.getString(R.string.obsolete_popup_msg))
                        builder.setPositiveButton(R.string.valrazo_yes) { dialog, _, _ ->
                            dialog?.dismiss()
                            binding.contentInput.requestFocus()

                            (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(binding.contentInput, InputMethodManager.SHOW_IMPLICIT)
                        }

                        builder.setNegativeButton(R.string.valrazo_no) { dialog, _, _ ->
                            dialog?.dismiss()
                            // Selecting position 0 falls through both branches of this listener,
                            // so it does not reopen the dialog.
                            spinner.setSelection(0)
                        }
                        builder.show()
                    } else if (position > 0) {
                        binding.contentInput.requestFocus()

                        (this@RequestCorrectActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(binding.contentInput, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }

        // image hint
        binding.imageHint.text = getText(R.string.requestcorrect_inputimagehint)

        // description
        binding.contentInput.apply {
            this.onFocusChangeListener = focusChangeListener
            this.setOnClickListener(clickListener)
        }

        // Clears any denial state left from an earlier creation of this activity.
        permissionPermanentlyDenied = false // init.

        // Non-OK results are ignored. Code 101 is the method chooser: its "requestCode" extra
        // picks album (101, first URI of "photoPathArray") or camera (102). Code 102 is a direct
        // camera result. Only one image is ever used.
        fileUtil.setResultListener { _, requestCode, resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    // 메소드 선택창 리스너
                    101 -> {
                        val selectedMethod = data?.getIntExtra("requestCode", -1)
                        when (selectedMethod) {
                            101 -> {
                                try {
                                    val photoPathArray: ArrayList<Uri>? =
                                        data?.getParcelableArrayListExtra(
                                            "photoPathArray"
                                        )
                                    photoPathArray?.firstOrNull()?.apply {
                                        saveImage(this)
                                    }
                                } catch (e: IOException) {
                                    AppLogger.e(e)
                                }
                            }
                            102 -> {
                                loadCapturedImage()

                            }
                        }
                    }
                    // 사진 촬영 결과 처리
                    102 -> loadCapturedImage()
                }
            }
        }

        // camera button
        binding.cameraButton.setOnClickListener {
            // Nothing happens if tempDir returns null. Otherwise the capture target is the file
            // "correctImage" shared through a FileProvider whose authority is the application id
            // plus ".provider", for example "a.b" gives "a.b.provider".
            PhotoPicker.tempDir(this, "temp")?.let { tempDir ->
                val uri =
                    FileProvider.getUriForFile(
                        this,
                        "${applicationUtil.applicationId()}.provider",
                        File(tempDir, "correctImage")
                    )
                fileUtil.takePicture(this, uri)
            }
        }

        // album button
        binding.albumButton.setOnClickListener {
            // The album needs the storage permission. When it is already granted the picker opens
            // at once; otherwise it is requested and the result arrives in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    this,
                    StoragePermission.permission()
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                fileUtil.pickImage(this)
            } else {
                permissionHelper.requestPermission(permissionPermanentlyDenied)
            }
        }

        // image remove
        binding.removeImageButton.setOnClickListener {
            // Removal runs only when the preview holds a real bitmap. Otherwise a "no photo
            // attached" message is shown.
            val drawable = binding.attachedImage.drawable
            val bitmapDrawable = drawable as? BitmapDrawable
            if (bitmapDrawable != null && bitmapDrawable.bitmap != null) {
                PhotoPicker.clearImage(binding.attachedImage)
                binding.attachedImage.setImageBitmap(null)
                // Clears the URI in the view model too, so hasNoImage sees the removal when the
                // form is submitted.
                viewModel.setCorrectionImageUrl(null)
                binding.imageHint.visibility = View.VISIBLE
            } else {
                DialogBuilder(this)
                    .setMessage("사진이 첨부되지 않았습니다.")
                    .show()
            }
        }

        // preview
        binding.attachedImage.setOnClickListener {
            // The top of the visible frame is used as the status bar height. With a decor height
            // of 2400 and a top of 80, the popup is 2320 tall and placed at y 80.
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val statusBarHeight: Int = rect.top

            val drawable = (it as ImageView).drawable as? BitmapDrawable

            // The preview opens only when the image view currently shows a bitmap.
            drawable?.bitmap?.let { bitmap ->
                popupWindow.width = window.decorView.width
                popupWindow.height = window.decorView.height - statusBarHeight
                popupWindow.contentView.findViewById<ImageView>(R.id.iv_image)
                    ?.setImageBitmap(bitmap)
                popupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, statusBarHeight)
            }
        }

        // 확인 버튼 클릭 처리
        binding.confirmButton.setOnClickListener {
            // The click is logged before validation, so it is recorded even when submitRequest
            // rejects the form.
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "product_correct_request_btn")
            )
            submitRequest()
        }

        handleIntent(intent)

        // On success a thank-you dialog finishes the activity when dismissed, and the form is
        // cleared at once behind it. On failure only the keyboard is hidden.
        viewModel.submitResult.observe(this) { isSuccess ->
            if (isSuccess) {
                DialogBuilder(this)
                    .setMessage("알려주셔서 감사합니다!")
                    .setOnDismissListener { finish() }
                    .show()
                resetForm()
            } else {
                KeyboardUtils.hideKeyboard(this)
            }
        }

        // 로딩 다이얼로그 처리
        viewModel.loading.observe(this) { isLoading ->
            if (loadingDialog == null) {
                // The dialog is built on the first emission, even when that emission is false.
                loadingDialog = LoadingSpinnerDialog(this)
            }

            if (isLoading) {
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Releases the attached image before the activity is torn down.
     */
    override fun onDestroy() {
        PhotoPicker.clearImage(binding.attachedImage)
        super.onDestroy()
    }

    /**
     * A new intent reloads the product details and then clears the form, which puts the spinner
     * back to position 0.
     */
    override fun onNewIntent(intent: Intent) {
        handleIntent(intent)
        resetForm()
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 1 matches permissionHelper. If the permission is granted the picker opens. If it is
        // denied and no rationale should be shown, the denial is treated as permanent for the next
        // request.
        if (requestCode == 1) {
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fileUtil.pickImage(this)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StoragePermission.permission())) {
                    permissionPermanentlyDenied = true
                }

                permissionHelper.onPermissionDenied()
            }
        }
    }

    /**
     * Clears the text, image and spinner on screen; the view model values are left as they are.
     */
    private fun resetForm() {
        binding.contentInput.setText("")
        PhotoPicker.clearImage(binding.attachedImage)
        binding.attachedImage.setImageBitmap(null)
        binding.categorySpinner.setSelection(0)
        binding.imageHint.visibility = View.VISIBLE
    }

    /**
     * Checks run in order: category first, then content, then the confirm dialog. Any failed check
     * shows a message and returns before anything is sent.
     */
    private fun submitRequest() {
        val desc = binding.contentInput.text.toString()
        val category: String = binding.categorySpinner.selectedItem.toString()
        // Newlines are removed because "." does not match line breaks. "a\nb" would fail the
        // whole-string match, while "ab" passes.
        val trimmed = desc.replace("\n".toRegex(), "")
        // The text must contain at least one Latin letter or a character in the ㄱ–힣 range. "123
        // !!" is rejected and "abc 1" is accepted.
        val pattern = Pattern.compile(".*[a-zA-Zㄱ-힣]+.*")

        // The placeholder is detected by comparing the selected item's text, not its position.
        if ("카테고리를 선택해주세요" == category) {
            DialogBuilder(this)
                .setMessage("카테고리를 선택해주세요")
                .show()
            return
        } else {
            viewModel.setCorrectionCategory(category)
        }

        if (!pattern.matcher(trimmed).matches()) {
            DialogBuilder(this).setMessage("내용을 입력해주세요").show()
            binding.contentInput.requestFocus()
            return
        } else {
            // The stored content keeps the original newlines; only the check uses the trimmed
            // copy.
            viewModel.setCorrectionContent(desc)
        }

        // The question changes depending on whether the view model holds an image URI.
        if (viewModel.hasNoImage()) {
            showConfirmDialog("사진이 첨부되지 않았어요. 이대로 문의 내용을 보낼까요?")
        } else {
            showConfirmDialog("문의 내용을 보낼까요?")
        }
    }

    /**
     * Only Yes submits. The outcome comes back through the submitResult observer in onCreate.
     */
    private fun showConfirmDialog(msg: String) {
        val builder = AlertDialogBuilder(this@RequestCorrectActivity)
        builder.setMessage(msg)
        builder.setPositiveButton("예") { dialog, _, _ ->
            dialog?.dismiss()
            viewModel.submitCorrection()
        }
        builder.setNegativeButton("아니요") { dialog, _, _ ->
            dialog?.dismiss()
        }
        builder.show()
    }

    /**
     * Copies the captured image, then deletes the temporary entry through the content resolver. If
     * createTempUri returns null nothing happens, and an IOException is only logged.
     */
    private fun loadCapturedImage() {
        try {
            PhotoPicker.createTempUri()?.let { tempUri ->
                saveImage(tempUri)
                this.contentResolver.delete(tempUri, null, null)
            }
        } catch (e: IOException) {
            AppLogger.e(e)
        }
    }

    /**
     * Always writes to the same cache file, "correct_image.png", so a new photo replaces the
     * previous one. PNG is lossless, so the quality value 100 has no effect.
     */
    private fun saveImage(tempUri: Uri) {
        val bitmap: Bitmap? = PhotoPicker.loadBitmap(this@RequestCorrectActivity, tempUri)
        val file = File(this@RequestCorrectActivity.cacheDir, "correct_image.png")
        if (!file.exists()) {
            file.createNewFile()
        }
        var os: OutputStream? = null
        // The stream is closed in finally even if compress throws. An IOException from opening the
        // file goes up to the caller, which logs it.
        try {
            os = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, os)
        } finally {
            os?.close()
        }

        // The view model gets a file URI, not the original picker or camera URI, so deleting the
        // temporary capture afterwards is harmless.
        viewModel.setCorrectionImageUrl(Uri.fromFile(file).toString())
        binding.imageHint.visibility = View.GONE
        binding.attachedImage.setImageBitmap(bitmap)
    }

    /**
     * Missing extras default to 0 or null. An id of 0 or a missing brand or name shows an alert
     * and returns, so the view model is not initialised and the header is not filled.
     */
    private fun handleIntent(intent: Intent?) {
        var productId = 0
        var productBrand: String? = null
        var productName: String? = null
        intent?.apply {
            productId = getIntExtra("encryptedProductId", 0)
            productBrand = getStringExtra("brand")
            productName = getStringExtra("name")
            imageUrl = getStringExtra("imageUrl") ?: ""
            fromActivityName = getStringExtra("fromActivityName")
        }

        if (productId == 0 || productBrand == null || productName == null) {
            AlertDialogBuilder(this@RequestCorrectActivity)
                .setMessage("제품의 정보를 가져오지 못했습니다. 다시 시도해 주세요.")
                .show()
            return
        }

        // orEmpty is needed because the vars are assigned inside a lambda, so the compiler cannot
        // smart-cast them to non-null even after the check above.
        viewModel.initProductCorrection(
            productId,
            productBrand.orEmpty(),
            productName.orEmpty()
        )

        // load img
        val builtImageUrl =
            ImageUrls.build(this, imageUrl, ImageScale.S)
        ImageLoader.load(binding.imageProductCorrectRequestActivity, builtImageUrl)

        binding.brandText.text = productBrand
        binding.nameText.text = productName

        // Arriving from the ingredient detail screen preselects spinner item 7.
        if ("ingredientDetail" == fromActivityName) {
            binding.categorySpinner.setSelection(7)
        }
    }

    /**
     * Compares the visible bottom of the scroll view with the focused view's bottom plus a 50 px
     * margin, measured against the focused view's parent. Example: scrollY 200 and height 800 give
     * 1000; parent top 600 and view bottom 500 give 1150, so it scrolls 150 down to 350.
     */
    private fun scrollToFocusedView() {
        val focusedView: View = currentFocus ?: return
        val scrollViewY: Int = binding.scrollView.scrollY + binding.scrollView.height
        val focusedViewBottom: Int = (focusedView.parent as View).top + focusedView.bottom + 50
        // Skips scrolling when the scroll view has no height yet (0) or the target is already
        // visible.
        if (scrollViewY in 1 until focusedViewBottom) {
            val scrollDistance: Int = focusedViewBottom - scrollViewY
            binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + scrollDistance)
        }
    }

    companion object {
        /**
         * Writes the extras that handleIntent reads. The "fromActivityName" extra is added only
         * when fromIngredientDetail is true.
         */
        fun createIntent(
            context: Context,
            encryptedProductId: Int,
            productBrand: String?,
            productName: String?,
            imageUrl: String,
            fromIngredientDetail: Boolean = false
        ): Intent {
            return Intent(context, RequestCorrectActivity::class.java).apply {
                putExtra("encryptedProductId", encryptedProductId)
                putExtra("brand", productBrand)
                putExtra("name", productName)
                putExtra("imageUrl", imageUrl)
                if (fromIngredientDetail) putExtra("fromActivityName", "ingredientDetail")
            }
        }
    }

}
