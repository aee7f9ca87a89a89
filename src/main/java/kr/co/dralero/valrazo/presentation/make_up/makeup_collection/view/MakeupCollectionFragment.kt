/*
 * Shows the makeup tab as one scrolling Compose column: the page title, a row of cards, one row
 * per product and a row that opens the brand-input dialog, with the dialog laid over the column in
 * a Box. onViewCreated asks MakeUpCollectionViewModel to load the page, and the page and cards
 * flows redraw the column when it arrives. Card taps and impressions are logged through
 * EventTracker with the card id and position, and card and product taps open links through
 * linkManager. The brand row only sets the view model's dialog flag; InputBrandDialog gets the
 * view model and the dismiss callback.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeUpCollectionViewModel
import model.MakeupCard

/**
 * The home's makeup sub-tab (a page of BottomHomeFragment; valrazo_makeup_main opens it): the page's
 * title, its cards (a tap opens the card's link), its makeup products (a tap opens the product) and the row that
 * opens the brand-input dialog (InputBrandDialog, shown while the view model says).
 */
class MakeupCollectionFragment : Hilt_MakeupCollectionFragment() {

    /**
     * Must be assigned before any card or product is tapped; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linkManager: DeepLinkRouter

    val viewModel: MakeUpCollectionViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val page by viewModel.page.collectAsState()
                val cards by viewModel.cards.collectAsState()
                Box {
                    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 20.dp)) {
                        // Until the page loads, page is null and the title is empty text.
                        Text(text = page?.title.orEmpty(), fontSize = 18.sp, modifier = Modifier.padding(horizontal = 20.dp))
                        NewMakeupCards(
                            modifier = Modifier.padding(top = 12.dp),
                            cards = cards,
                            clickListener = ::onCardClick,
                            onCardImpression = { cardId, position -> logCard(LogEvent.LogEventType.UI_IMPRESSION, cardId, position) }
                        )
                        page?.products.orEmpty().forEach { product ->
                            Text(
                                text = product.name.orEmpty(),
                                fontSize = 14.sp,
                                modifier = Modifier.fillMaxWidth()
                                    .clickable { openLink("valrazo://product?id=${product.id}") }
                                    .padding(horizontal = 20.dp, vertical = 12.dp)
                            )
                        }
                        Text(
                            text = stringResource(R.string.input_brand_dialog_title),
                            fontSize = 14.sp,
                            modifier = Modifier.fillMaxWidth()
                                .clickable { viewModel.showInputBrandDialog() }
                                .padding(horizontal = 20.dp, vertical = 12.dp)
                        )
                    }
                    // Placed after the Column inside the Box, so whatever it draws sits above the
                    // scrolling content.
                    InputBrandDialog(onDismiss = viewModel::dismissInputBrandDialog, viewModel = viewModel)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view requests the page again.
        viewModel.loadPage()
    }

    private fun onCardClick(card: MakeupCard, position: Int) {
        logCard(LogEvent.LogEventType.UI_CLICK, card.id, position)
        // The click is logged even when the card has no landingUrl; only the link opening is
        // skipped.
        card.landingUrl?.let { openLink(it) }
    }

    private fun openLink(link: String) {
        linkManager.openLink(requireContext(), Uri.parse(link))
    }

    /**
     * Clicks and impressions share this bundle: ui_name is always makeup_card, item_id is the card
     * id and position is the index passed in; requireContext throws IllegalStateException once the
     * fragment is detached.
     */
    private fun logCard(type: LogEvent.LogEventType, cardId: Int, position: Int) {
        EventTracker.logTypedEvent(requireContext(), type, bundleOf("ui_name" to "makeup_card", "item_id" to cardId, "position" to position))
    }
}
