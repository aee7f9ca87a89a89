/*
 * Shows a product's review topics in two lists, with a switch that narrows them to the signed-in
 * user's profile, an expand/collapse toggle, and content, empty and error layouts. All state lives
 * in three view models scoped to the host activity; the fragment observes their LiveData and
 * pushes results into the binding and adapters. Each new productInfo value resets the fragment: it
 * collapses the toggle, unchecks the switch, rebuilds both adapters and reloads topics and
 * reviews. Impressions and clicks are logged through EventTracker. Braze product-view events are
 * sent whenever an offset value arrives or topic loading fails with the switch off.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import databinding.FragmentReviewTopicBinding
import kr.co.dralero.valrazo.R
import app.intent.StringPairFlagIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewTopicViewModel
import product.ProductDetailInfo
import protocol.dailyusers.ProductTopic
import user.User

class ReviewTopicFragment : Hilt_ReviewTopicFragment() {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentReviewTopicBinding

    /**
     * Activity-scoped, so these view models outlive this fragment's view and are shared with other
     * fragments of the same activity.
     */
    private val topicViewModel by activityViewModels<ReviewTopicViewModel>()
    private val filterViewModel by activityViewModels<ReviewProductViewModel>()
    private val productDetailViewModel by activityViewModels<ProductDetailViewModel>()

    @Inject
    lateinit var myBraze: BrazeEventTracker

    @Inject
    lateinit var createProductReviewIntent: StringPairFlagIntentFactory

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReviewTopicBinding.inflate(
            inflater, container, false
        ).apply {
            // Binding expressions follow the view's lifecycle, not the fragment's, so they stop
            // updating once the view is destroyed.
            this.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lifecycle observers receive cached values in registration order. Registering this one
        // first means the adapters exist before the topic-list observers try to submit lists.
        observeResetState()
        observeTopicLists()
        observeLoadState()
        observeTopicUpdates()
        bindFilterListener()
        bindFilterClick()
        // Pushes the expansion flag kept in the view model back through setExpanded, so a
        // recreated view starts in the stored state.
        syncFilterState()
        observeFilterCount()
        observeEmptyState()
        observeBannerVisibility()
        setupBottomMarginImpression()
    }

    /**
     * Both lists share topicListener. Each gets its own adapter, whose impression callback passes
     * the row position and topic id.
     */
    private fun setupPrimaryTopicList() {
        binding.recyclerPrimaryTopics.adapter = ReviewTopicAdapter(
            topicListener,
            impressionListener = { _, position, productTopicId ->
                trackTopicImpression(requireContext(), position, productTopicId)
            }
        )
    }

    private fun setupSecondaryTopicList() {
        binding.recyclerSecondaryTopics.adapter = ReviewTopicAdapter(
            topicListener,
            impressionListener = { _, position, productTopicId ->
                trackTopicImpression(requireContext(), position, productTopicId)
            }
        )
    }

    /**
     * Replacing the adapters drops any items shown for the previous product; new lists arrive
     * through the observers in observeTopicLists.
     */
    private fun setupAdapters() {
        setupSecondaryTopicList()
        setupPrimaryTopicList()
    }

    private fun reloadTopics() {
        topicViewModel.loadTopics()
    }

    /**
     * Content, empty and error are mutually exclusive. The toggle image is visible only with
     * content.
     */
    private fun showTopicContent() {
        binding.layoutTopicsEmpty.visibility = View.GONE
        binding.layoutTopicFilterRetry.visibility = View.GONE
        binding.layoutTopics.visibility = View.VISIBLE
        binding.recyclerPrimaryTopics.visibility = View.VISIBLE
        binding.recyclerSecondaryTopics.visibility = View.VISIBLE
        binding.imageProductToggle.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.layoutTopics.visibility = View.GONE
        binding.layoutTopicFilterRetry.visibility = View.GONE
        binding.layoutTopicsEmpty.visibility = View.VISIBLE
        binding.imageProductToggle.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.layoutTopicFilterRetry.visibility = View.VISIBLE
        binding.layoutTopics.visibility = View.GONE
        binding.layoutTopicsEmpty.visibility = View.GONE
        binding.imageProductToggle.visibility = View.GONE
    }

    /**
     * Only ever made visible here; nothing in this fragment hides it again.
     */
    private fun showFilterContainer() {
        binding.layoutTopicFilterContainer.visibility = View.VISIBLE
    }

    /**
     * If the switch was on, unchecking it here also fires the switch listener. That logs a
     * deselect and loads reviews once from the listener and once more below.
     */
    private fun observeResetState() {
        topicViewModel.productInfo.observe(viewLifecycleOwner) {
            setExpanded(false)
            setFilterChecked(false)
            setupAdapters()
            reloadTopics()
            showFilterContainer()
            reloadReviewList()
        }
    }

    private fun observeTopicLists() {
        // Each emitted offset is forwarded as the topic count for the Braze events.
        topicViewModel.offset.observe(viewLifecycleOwner) {
            showBrazeCampaign(it)
        }
        topicViewModel.secondaryTopics.observe(viewLifecycleOwner) {
            // If the adapter is null or of another type, the list is dropped without being shown.
            binding.recyclerSecondaryTopics.adapter.takeIf { adapter -> adapter is ReviewTopicAdapter }
                ?.also { adapter -> (adapter as ReviewTopicAdapter).submitList(it) }
        }
        topicViewModel.primaryTopics.observe(viewLifecycleOwner) {
            binding.recyclerPrimaryTopics.adapter.takeIf { adapter -> adapter is ReviewTopicAdapter }
                ?.also { adapter -> (adapter as ReviewTopicAdapter).submitList(it) }
        }
    }

    private fun observeTopicUpdates() {
        // The previous selection is cleared before the topic for the newly selected product's
        // encryptedProductId is chosen.
        filterViewModel.selectedProduct.observe(viewLifecycleOwner) {
            topicViewModel.clearSelection()
            topicViewModel.selectTopic(it.encryptedProductId)
        }
    }

    private fun observeLoadState() {
        // Only a LoadFailure payload is acted on; every other load state is ignored here.
        topicViewModel.loadState.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() is ReviewTopicViewModel.LoadFailure) {
                showErrorState()
                if (isFilterChecked().not()) {
                    // With the switch off, a failure still reports a product view, with a topic
                    // count of 0.
                    showBrazeCampaign(0)
                }
            }
        }
    }

    private fun bindFilterListener() {
        // The view model is told the new switch state before the title is rewritten and reviews
        // are reloaded. Programmatic changes, such as the reset in observeResetState, also run
        // this listener.
        binding.switchFilter.setOnCheckedChangeListener { _, isChecked ->
            topicViewModel.setFilterChecked(isChecked)
            updateFilterTitle(isChecked)
            showFilterContainer()
            reloadReviewList()
            trackFilterToggle(isChecked)
        }
    }

    /**
     * A property initialised at construction, so it already exists when the adapters are created
     * in onViewCreated.
     */
    private val topicListener = object : ReviewTopicAdapter.TopicClickListener {
        override fun onTopicClick(productTopic: ProductTopic, position: Int) {
            openProductReview(productTopic)
            trackReviewListView(productTopic, position)
        }
    }

    /**
     * The branch reads filterCount after the toggle, so it logs the state the user just switched
     * into. This is the flag that observeFilterCount writes to binding.expanded, and a null value
     * is logged as a collapse.
     */
    private val filterClickListener = View.OnClickListener {
        topicViewModel.toggleFilter()
        if (topicViewModel.filterCount.value == true) {
            trackExpandClick()
        } else {
            trackCollapseClick()
        }
    }

    private fun bindFilterClick() {
        // A data-binding variable; the layout attaches this listener to the toggle view.
        binding.onClickToggle = filterClickListener
    }

    private fun syncFilterState() {
        setExpanded(topicViewModel.isExpanded)
    }

    private fun observeFilterCount() {
        topicViewModel.filterCount.observe(viewLifecycleOwner) {
            binding.expanded = it
        }
    }

    private fun observeEmptyState() {
        topicViewModel.emptyState.observe(viewLifecycleOwner) {
            if (it) {
                showEmptyState()
            } else {
                showTopicContent()
            }
        }
    }

    private fun observeBannerVisibility() {
        topicViewModel.banner.observe(viewLifecycleOwner) {
            binding.product = it
        }
    }

    private fun updateFilterTitle(isFilterEnabled: Boolean) {
        if (isFilterEnabled) {
            showFilterSummary()
        } else {
            showFilterAllTitle()
        }
    }

    private fun setFilterChecked(check: Boolean) {
        binding.switchFilter.isChecked = check
    }

    private fun isFilterChecked(): Boolean {
        return binding.switchFilter.isChecked
    }

    private fun setExpanded(expanded: Boolean) {
        topicViewModel.setExpanded(expanded)
    }

    private fun showFilterAllTitle() {
        binding.textTopicFilterTitle.text = resources.getString(R.string.topic_filter_title_all)
        binding.textTopicFilterTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray4))
    }

    private fun showFilterSummary() {
        // With no user the title keeps its previous text and colour.
        val user = topicViewModel.user ?: return
        val age = limitedCount(user)
        // For example, age 27 gives the formatted 27 label, then "/" and the gender, then "/label"
        // for each skin type, concern and tone label that is not null. Null labels are left out.
        val title = buildString {
            append(getAgeGroupLabel(age))
            append("/" + user.gender)
            User.skinTypeLabel(user.skinType)?.let {
                append("/$it")
            }
            User.skinConcernLabel(user.skinConcern)?.let {
                append("/$it")
            }
            User.skinToneLabel(user.skinTone)?.let {
                append("/$it")
            }
        }
        binding.textTopicFilterTitle.text = title
        binding.textTopicFilterTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary2))
    }

    /**
     * The exact age is formatted, not a decade. 27 is passed as 27, while 45 arrives here as 40
     * from limitedCount and gets the 40-and-over label.
     */
    private fun getAgeGroupLabel(age: Int): String {
        return if (age >= 40) {
            getString(R.string.topic_age_group_40_over)
        } else {
            getString(R.string.topic_age_group_suffix, age)
        }
    }

    // Ages of 40 and above share one group
    private fun limitedCount(user: User): Int {
        // A missing age counts as 0, so the suffix label is formatted with 0.
        return if ((user.age ?: 0) < 40) {
            user.age ?: 0
        } else {
            40
        }
    }

    private fun reloadReviewList() {
        topicViewModel.loadReviews()
    }

    private fun openProductReview(productTopic: ProductTopic) {
        // Does nothing until productInfo has a value. The switch state is read when the click
        // happens.
        topicViewModel.productInfo.value?.run {
            startActivity(
                createProductReviewIntent.newIntent(
                    requireContext(),
                    this.productId,
                    productTopic.id,
                    isFilterChecked()
                )
            )
        }
    }

    private fun trackTopicImpression(context: Context, position: Int, topicId: String) {
        // The id key depends on the switch state at log time: topic_detail_id when filtered,
        // topic_id otherwise. The index is the adapter position.
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.UI_IMPRESSION,
            bundleOf(
                "ui_name" to "review_topic",
                "item_id" to topicViewModel.productId,
                if (binding.switchFilter.isChecked) {
                    "topic_detail_id" to topicId
                } else {
                    "topic_id" to topicId
                },
                "index" to position
            )
        )
    }

    /**
     * Uses the same key choice as the impression event and is sent after the review screen has
     * been started.
     */
    private fun trackReviewListView(productTopic: ProductTopic, position: Int) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_REVIEW_LIST_VIEW,
            bundleOf(
                "ui_name" to "review_topic",
                "item_id" to topicViewModel.productId,
                if (binding.switchFilter.isChecked) {
                    "topic_detail_id" to productTopic.id
                } else {
                    "topic_id" to productTopic.id
                },
                "index" to position
            )
        )
    }

    /**
     * Runs on every switch change, including programmatic ones.
     */
    private fun trackFilterToggle(isEnabled: Boolean) {
        if (isEnabled) {
            trackFilterSelect()
        } else {
            trackFilterDeselect()
        }
    }

    private fun trackFilterSelect() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "topic_my_filter",
                "item_id" to topicViewModel.productId
            )
        )
    }

    private fun trackFilterDeselect() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "topic_my_filter_deselect",
                "item_id" to topicViewModel.productId
            )
        )
    }

    private fun trackCollapseClick() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "review_topic_collapse_btn",
                "item_id" to topicViewModel.productId
            )
        )
    }

    private fun trackExpandClick() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "review_topic_expand_btn",
                "item_id" to topicViewModel.productId
            )
        )
    }

    /**
     * The impression callback reads productId when it fires, not when it is registered.
     */
    private fun setupBottomMarginImpression() {
        ImpressionTracker.trackImpression(binding.vTopicBottomMargin) {
            EventTracker.logTypedEvent(
                requireContext(), LogEvent.LogEventType.UI_IMPRESSION,
                bundleOf(
                    "ui_name" to "topic_bottom_margin",
                    "item_id" to topicViewModel.productId
                )
            )
        }
    }

    private fun sendBrazeProductCampaign(product: ProductDetailInfo, productTopicCount: Int) {
        // Runs on the IO dispatcher inside the fragment's lifecycle scope. context?.run skips the
        // Braze calls if the fragment has been detached by then.
        lifecycleScope.launch(Dispatchers.IO) {
            val userId = productDetailViewModel.getUserId()
            // The first-view event is sent only when this check returns true for the user id.
            if (myBraze.sendFirstEventWithParams(userId)) {
                context?.run {
                    myBraze.trackFirstProductView(
                        context = this,
                        itemId = product.itemId,
                        brandId = product.brand.id,
                        categoryId = product.categories.first().id,
                        existsTopicFilter = topicViewModel.isFilterOn,
                        topicCount = productTopicCount
                    )
                    // Called only after the first product view has been tracked, inside the same
                    // check.
                    myBraze.sendFirstEventWithLabel(userId)
                }
            }
        }
    }

    private fun showBrazeCampaign(productTopicCount: Int) {
        // A detail that has not loaded yet (null) does not block the events; only a loaded,
        // discontinued product does.
        val detailed = productDetailViewModel.productDetailLiveData.value
        if (detailed != null && detailed.productDetailInfo.isDiscontinued) {
            return
        }

        val product = topicViewModel.productInfo.value ?: return
        sendBrazeProductCampaign(product, productTopicCount)

        // Sent on the calling thread every time, without waiting for the coroutine started above.
        myBraze.trackProductView(
            context = requireContext(),
            itemId = product.itemId,
            brandId = product.brand.id,
            categoryId = product.categories.first().id,
            existsTopicFilter = topicViewModel.isFilterOn,
            topicCount = productTopicCount
        )
    }
}
