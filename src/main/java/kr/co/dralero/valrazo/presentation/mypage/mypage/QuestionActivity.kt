/*
 * Runs the inquiry form: category and subcategory spinners, title, contents and an email field,
 * followed by a confirmation step before QuestionViewModel sends the inquiry. onCreate binds the
 * layout, restores a saved email domain, sets up the toolbar, registers observers and then loads
 * categories. From there the observers respond to view model LiveData: they bind spinner adapters,
 * rebuild the email text, focus the field the view model reports, show the confirm dialog and
 * close the screen on success. confirmDialog and loadingProgressDialog carry state between the
 * confirm button and the result observer. CategorySpinnerAdapter renders position 0 of the
 * dropdown as a title row and keeps the collapsed view's enabled look in step with the spinner.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.CategorySpinnerItemBinding
import app.binding.QuestionBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.QuestionViewModel
import kr.co.dralero.valrazo.presentation.util.EmailInputFilter
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import model.Category
import app.intent.HelpIntentFactory
import app.intent.HomeIntentFactory
import kr.co.dralero.valrazo.R

class QuestionActivity : Hilt_QuestionActivity() {

    companion object

    /**
     * Used only when viewModel.refresh emits, to start the activity this factory builds.
     */
    @Inject lateinit var createFaqIntent: HomeIntentFactory

    private val viewModel: QuestionViewModel by viewModels()

    private val binding by lazy { QuestionBinding.inflate(layoutInflater) }

    /**
     * Assigned only by the confirm dialog's positive button, and dismissed by the subcategoryIndex
     * observer when the send result arrives.
     */
    private lateinit var loadingProgressDialog: LoadingSpinnerDialog

    /**
     * Built on the first dialogShown emission and reused for later ones.
     */
    private val emailPopup by lazy { buildEmailPopup() }

    /**
     * Holds the dialog while it is open, so showSendConfirmDialog returns early and repeated
     * submission emissions show only one dialog.
     */
    private var confirmDialog: DialogBuilder2? = null

    private fun observeViewModel() {

        viewModel.categories.observe(this) {

            bindCategories(it)
        }

        viewModel.refresh.observe(this) {

            startActivity(createFaqIntent.createIntent(this))
        }

        viewModel.dialogShown.observe(this) {

            KeyboardUtils.hideKeyboard(this)
            emailPopup.showAtCenter()
        }

        viewModel.errorMessage.observe(this) {

            ToastUtils.showToast(this, it)
        }

        viewModel.selectedCategoryDetail.observe(this) {

            EventTracker.logTypedEvent(this, LogEventType.UI_CLICK, bundleOf("ui_name" to "ask_category_option", "item_name" to it?.name))
        }

        viewModel.subcategories.observe(this) {

            onCategoriesLoaded(it)
        }

        viewModel.emailDomain.observe(this) { domain ->

            val emailId = binding.etEmail.text.toString().trim().split("@")
            val emailName = StringBuilder()
            emailName.append(emailId.firstOrNull())

            getString(R.string.email_select_direct).let {

                if (domain != it) {
                    emailName.append("@").append(domain)
                    binding.etEmail.requestFocus()
                }
            }

            binding.etEmail.setText(emailName.toString())
            binding.etEmail.setSelection(emailId[0].length)
        }

        // The else branch absorbs any other InputField value or null without moving focus.
        viewModel.errorField.observe(this) {

            when (it) {
                QuestionViewModel.InputField.TITLE -> binding.etTitle.requestFocus()
                QuestionViewModel.InputField.CONTENTS -> binding.etContents.requestFocus()
                QuestionViewModel.InputField.EMAIL -> binding.etEmail.requestFocus()
                else -> {}
            }
        }

        viewModel.submission.observe(this) {

            showSendConfirmDialog()
        }

        // The Boolean is the send outcome. true shows a thank-you dialog that finishes the
        // activity when dismissed. false hides the loading spinner and reopens the keyboard so the
        // user can edit.
        viewModel.subcategoryIndex.observe(this) {

            loadingProgressDialog.dismiss()
            if (it) {

                DialogBuilder(this)
                        .setMessage(R.string.msg_thank_question)
                        .setOnDismissListener { finish() }
                        .show()
            } else {

                KeyboardUtils.showKeyboard(this)
            }
        }
    }

    /**
     * With zero or one entries the subcategory spinner stays disabled. With two or more it is
     * enabled and its dropdown opens at once.
     */
    private fun onCategoriesLoaded(subCategories: List<Category>) {

        bindSubCategories(subCategories)

        val enable = subCategories.size > 1

        updateSpinnerEnabled(binding.spinnerSubCategory, enable)

        if (enable) {

            binding.spinnerSubCategory.performClick()
        }
    }

    private fun bindCategories(categories: List<Category>) {

        binding.spinnerCategory.run {

            adapter = CategorySpinnerAdapter(this@QuestionActivity, categories)

            // On touch-up, logs the click only while the spinner is shown, then calls
            // performClick. Returning false lets the Spinner still handle the touch itself.
            setOnTouchListener { v, event ->

                if (event.action == MotionEvent.ACTION_UP) {
                    if (isShown) {

                        EventTracker.logTypedEvent(this@QuestionActivity, LogEventType.UI_CLICK, bundleOf("ui_name" to "ask_category_btn"))
                    }
                    v.performClick()
                }

                false
            }
        }
    }

    private fun buildEmailPopup(): ListPopup {

        return ListPopup(this).apply {

            setSize(ListPopup.PopupSize.SIZE_FILL_90, ListPopup.PopupSize.SIZE_WRAP_CONTENT)
            setTitle(getString(R.string.label_email_chioce))
            setItems(resources.getStringArray(R.array.email_address).toList())

            // Dismisses first, then passes the picked text to the view model, which feeds it back
            // through the emailDomain observer.
            onItemSelectedListener = { popup, _, position ->

                popup.dismiss()

                viewModel.setEmailDomain(popup.getItemText(position))
            }
        }
    }

    /**
     * 문의 하위 카테고리 설정
     */
    private fun bindSubCategories(subCategories: List<Category>) {

        // The adapter starts disabled. onCategoriesLoaded then calls updateSpinnerEnabled, which
        // may re-enable it and restyle the selected view.
        val adapter = CategorySpinnerAdapter(this, subCategories)
        adapter.updateEnabled(false)
        binding.spinnerSubCategory.adapter = adapter
    }

    private fun updateSpinnerEnabled(spinner: Spinner, isEnable: Boolean) {

        // The spinner and its adapter are updated together, so views made later by getView and the
        // currently shown selectedView show the same enabled state.
        spinner.isEnabled = isEnable
        (spinner.adapter as? CategorySpinnerAdapter)?.updateEnabled(isEnable, spinner.selectedView)
    }

    class CategorySpinnerAdapter(private val context: Context, private val categories: List<Category>) : BaseAdapter() {

        private var enabled: Boolean = true

        /**
         * Stores the flag for later getView calls. If a view bound with CategorySpinnerItemBinding
         * is passed, it is restyled right away; views without that binding are left unchanged.
         */
        fun updateEnabled(enabled: Boolean, v: View? = null) {

            this.enabled = enabled

            v?.run {

                (DataBindingUtil.getBinding<ViewDataBinding>(this) as? CategorySpinnerItemBinding)?.let {

                    it.setEnabled(this@CategorySpinnerAdapter.enabled)
                }
            }
        }

        override fun getCount(): Int {
            return categories.size
        }

        /**
         * Inflates a new view on every call and ignores convertView. Position 0 uses the title
         * layout with an up arrow; every other position uses the item layout.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view: View

            if (position == 0) {

                view = LayoutInflater.from(context).inflate(R.layout.question_category_spinner_title, parent, false)

                view.findViewById<ImageView>(R.id.dropdown_icon)!!.setImageResource(R.drawable.ic_dropdown_b_up)

            } else {

                view = LayoutInflater.from(context).inflate(R.layout.question_category_spinner_item, parent, false)
            }

            if (categories.isNotEmpty()) {

                view.findViewById<TextView>(R.id.category_text)!!.text = categories[position].name
            }

            return view
        }

        /**
         * Returns null for an index past the end instead of throwing.
         */
        override fun getItem(position: Int): Any? {

            return if (categories.isNotEmpty() && position < categories.size) {

                categories[position]
            } else null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView's binding when there is one and otherwise inflates a new one. It
         * always shows the down arrow and applies the adapter's current enabled flag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val binding = convertView?.let { DataBindingUtil.getBinding<CategorySpinnerItemBinding>(it) }
                    ?: CategorySpinnerItemBinding.inflate(LayoutInflater.from(context), parent, false)

            binding.dropdownIcon.setImageResource(R.drawable.ic_dropdown_b)

            binding.setEnabled(enabled)

            if (categories.isNotEmpty()) {

                binding.categoryText.text = categories[position].name
            }

            return binding.root
        }

    }

    private fun logWriteClick() {

        EventTracker.logTypedEvent(this, LogEventType.UI_CLICK, bundleOf("ui_name" to "ask_write_btn"))
    }

    /**
     * 문의 전송시 confirm dialog
     */
    private fun showSendConfirmDialog() {

        if (confirmDialog != null) return

        confirmDialog = AlertDialogBuilder(this).apply {

            this@QuestionActivity.title?.let { setTitle(it) }
            setMessage(R.string.label_question_send_confirm)

            // The loading dialog is created before sendInquiry, so the result observer has
            // something to dismiss. confirmDialog is cleared so a later submission can show a new
            // dialog.
            setPositiveButton(R.string.valrazo_yes) { dialog, _, _ ->

                loadingProgressDialog = LoadingSpinnerDialog.create(this@QuestionActivity)
                viewModel.sendInquiry()
                logWriteClick()

                confirmDialog = null
                dialog.dismiss()
            }

            // Clearing the reference here too keeps the guard at the top from blocking future
            // confirmations.
            setNegativeButton(R.string.valrazo_no) { dialog, _, _ ->

                confirmDialog = null
                dialog.dismiss()
            }

            show()
        }
    }

    override fun getActionBarToolbar(): Toolbar? = binding.toolbarWrapper.toolbar

    override fun getScreenName(): String = "ask"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding.apply {

            // A lifecycle owner lets the layout follow LiveData. Pending bindings run before the
            // root becomes the content view.
            lifecycleOwner = this@QuestionActivity
            viewModel = this@QuestionActivity.viewModel
            executePendingBindings()
            setContentView(root)
        }

        // Reads the key written in onSaveInstanceState and hands a saved domain back to the view
        // model.
        savedInstanceState?.let {

            it.getString("email_domain_choice")?.let {

                viewModel.setEmailDomain(it)
            }
        }

        setupToolbar()
        observeViewModel()
        viewModel.loadCategories()

        // Applies EmailInputFilter as the only input filter on the email field.
        binding.etEmail.filters = arrayOf<InputFilter>(EmailInputFilter())
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        // Saves the displayed domain text so onCreate can restore it under the same key.
        outState.putString("email_domain_choice", binding.tvEmailDomain.text.toString())
    }

    private fun setupToolbar() {

        val wrapper: CustomToolbarWrapper = binding.toolbarWrapper
        wrapper.apply {
            setup()

            setTitle(R.string.request)
        }
    }


    /**
     * Builds a plain Intent to this activity with no extras.
     */
    class QuestionIntentFactory : HelpIntentFactory {

        override fun createIntent(context: Context): Intent {
            return Intent(context, QuestionActivity::class.java)
        }
    }

}
