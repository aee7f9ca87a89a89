/*
 * Shows the FAQ list as an accordion. It collects the view model's faqs stream and rebuilds the
 * list with one inflated row per entry, each showing the question and an HTML-rendered answer.
 * Tapping a row toggles its answer, swaps the arrow icon and logs an expand or collapse event. It
 * also scrolls the row into view once its new size has been laid out. onCreate starts the
 * collector before calling observeFaqs, and onNewIntent calls observeFaqs again.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import binding.ActivityFaqBinding
import binding.ItemFaqBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.FaqViewModel
import model.Faq
import app.intent.HomeIntentFactory
import kr.co.dralero.valrazo.R

/**
 * FAQ 조회 화면
 */
@AndroidEntryPoint
class FAQActivity : Hilt_FAQActivity() {

    private val viewModel: FaqViewModel by viewModels()
    private val binding: ActivityFaqBinding by lazy { ActivityFaqBinding.inflate(layoutInflater) }

    override fun getActionBarToolbar() = binding.toolbar.toolbar

    private fun addFaqItems(faqs: List<Faq>) {
        // Clears the earlier rows first, so each emission replaces the list instead of adding to
        // it. Inflating with attachToParent true adds each row to the container in list order.
        binding.faqContainer.removeAllViews()
        faqs.forEach { faq ->
            val faqBinding = ItemFaqBinding.inflate(layoutInflater, binding.faqContainer, true)
            faqBinding.questionText.text = faq.question
            // Answers are parsed as HTML markup, so tags in the text are rendered rather than
            // shown literally.
            faqBinding.answerText.text = HtmlCompat.fromHtml(faq.answer, HtmlCompat.FROM_HTML_MODE_LEGACY)
            faqBinding.root.setOnClickListener(::onFaqItemClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.apply {
            setupToolbar()
            setTitle("FAQ")
        }

        // The collector runs until lifecycleScope ends with the activity, and every value it
        // receives redraws the whole list.
        lifecycleScope.launch {
            viewModel.faqs.collect { addFaqItems(it) }
        }

        viewModel.observeFaqs()
    }

    /**
     * IntentFactory sets FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance forward
     * and delivers the intent here instead of creating a new screen. The FAQs are therefore
     * requested again for the reused screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.observeFaqs()
    }

    private fun onFaqItemClick(view: View) {
        // The clicked view is the root of an ItemFaqBinding; a view without a binding is ignored.
        val binding = DataBindingUtil.getBinding<ItemFaqBinding>(view) ?: return
        // 항목 크기가 바뀐 뒤 해당 항목 위치로 스크롤
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                val mainY = v.top
                with(this@FAQActivity.binding.scrollView) {
                    postDelayed({ smoothScrollTo(0, mainY) }, 100)
                }
                v.removeOnLayoutChangeListener(this)
            }
        })
        val question = binding.questionText.text.toString()
        // Only VISIBLE and GONE are handled. The arrow points up while the answer is shown and
        // down while it is hidden, and the event name records which way the row moved.
        when (binding.answerText.visibility) {
            View.VISIBLE -> {
                binding.questionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down_20,
                    0
                )
                binding.answerText.visibility = View.GONE
                trackUiClick("faq_collapse", question)
            }
            View.GONE -> {
                binding.questionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up_20,
                    0
                )
                binding.answerText.visibility = View.VISIBLE
                trackUiClick("faq_expand", question)
            }
        }
    }

    /**
     * Sends a UI_CLICK event whose bundle carries the action name and the question text.
     */
    private fun trackUiClick(uiName: String, itemName: String) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to uiName,
                "item_name" to itemName
            )
        )
    }

    override fun getScreenName() = "faq_list"

    class IntentFactory : HomeIntentFactory {
        override fun createIntent(context: Context): Intent {
            val intent = Intent(context, FAQActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            return intent
        }
    }
}
