/*
 * Draws a Compose row from the shared view model's uiState and shows nothing until that state is
 * Success. Tapping a sample logs a click, keeps the sample in openingSample and asks the view
 * model for its related goods. The state observer then waits out Loading and clears the pending
 * sample. With no goods list it opens the sample's goods screen, and otherwise it shows the
 * related-goods sheet under the parent fragment. The title and its arrow both open the sample
 * request list.
 */
package kr.co.dralero.valrazo.sample.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.intent.CreateSampleGoodsRequestIntent
import app.intent.ProductIntentFactory2
import app.sample.SampleDto
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sample.viewmodel.SampleGoodsViewModel
import kr.co.valrazo.designsystem.component.title.TitleComponent

/**
 * The home feed's sample section: the samples its parent (the feed) loaded, each opening the sheet of its goods on
 * sale (RelatedGoodsDialogFragment) or, with none, its goods, and "all" opening the sample request list.
 * Shares the parent's SampleGoodsViewModel, which the sheet reads too.
 */
class HomeSampleSectionFragment : Hilt_HomeSampleSectionFragment() {

    /**
     * Must be set before a sample is tapped, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productIntentFactory: ProductIntentFactory2

    /**
     * Read only when the title or its arrow is tapped, and subject to the same lateinit rule.
     */
    lateinit var createSampleGoodsRequestIntent: CreateSampleGoodsRequestIntent

    /**
     * Owned by the parent fragment, so this section, the parent and the sheet all get one
     * instance. requireParentFragment throws if this is not hosted in a fragment.
     */
    private val viewModel: SampleGoodsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The sample tapped last, until its goods on sale are loaded. */
    private var openingSample: SampleDto? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // observeAsState starts with the LiveData's current value, which may be null. Null
                // and every non-Success state end the content early, so nothing is drawn.
                val state by viewModel.uiState.observeAsState()
                // Only loaded samples show; the feed hides the whole section otherwise.
                val samples = (state as? SampleGoodsViewModel.UiState.Success)?.samples ?: return@setContent
                Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    // Title and arrow taps share one handler, so both open the sample request
                    // list.
                    TitleComponent(
                        title = stringResource(R.string.home_sample_title),
                        modifier = Modifier.fillMaxWidth(),
                        rightIcon = R.drawable.ic_arrow_right,
                        onClick = ::openSampleRequests,
                        onRightIconClick = ::openSampleRequests,
                    )
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // index is the sample's position in the row and is logged with each tap.
                        itemsIndexed(samples) { index, sample ->
                            Column(modifier = Modifier.width(120.dp).clickable { openSample(index, sample) }) {
                                ValraZoAsyncImage(
                                    sample.imageUrl,
                                    null,
                                    Modifier.size(120.dp).clip(RoundedCornerShape(8.dp)),
                                    contentScale = ContentScale.Crop
                                )
                                Text(text = sample.brand?.name.orEmpty(), maxLines = 1)
                                Text(text = sample.name.orEmpty(), maxLines = 2, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A state that arrives with no pending sample is ignored, such as the current value
        // replayed when the view is recreated. For example, a tap followed by Loading and then
        // Loaded with an empty goodsList opens the goods screen.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val sample = openingSample ?: return@observe
            if (state is SampleGoodsViewModel.State.Loading) return@observe
            openingSample = null
            // Any non-Loaded final state gives null data, so the sample falls back to its goods
            // screen rather than showing nothing.
            val data = (state as? SampleGoodsViewModel.State.Loaded)?.data
            // The sheet is the parent's child, so it reads the parent's view model as this section does.
            if (data?.goodsList.isNullOrEmpty()) openSampleGoods(sample)
            else RelatedGoodsDialogFragment.newInstance().show(requireParentFragment().childFragmentManager, RELATED_GOODS_TAG)
        }
    }

    private fun openSampleRequests() {
        startActivity(createSampleGoodsRequestIntent.createIntent(requireContext()))
    }

    private fun openSample(index: Int, sample: SampleDto) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_CLICK,
            bundleOf("ui_name" to "home_sample_item", "index" to index, "item_type" to "sample", "item_id" to sample.goodsId.toString())
        )
        // Set before the fetch, so any state the fetch produces, even one delivered at once, finds
        // the pending sample.
        openingSample = sample
        viewModel.fetchRelatedGoods(sample)
    }

    private fun openSampleGoods(sample: SampleDto) {
        startActivity(productIntentFactory.newIntent(requireContext(), sample.goodsId, null, null, false))
    }

    companion object {
        /**
         * The tag the related-goods sheet gets in the parent's child fragment manager.
         */
        private const val RELATED_GOODS_TAG = "related_goods"
    }
}
