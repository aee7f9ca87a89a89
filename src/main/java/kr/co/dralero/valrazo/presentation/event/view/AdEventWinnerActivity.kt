/*
 * Shows an ad event's winner page. onCreate puts the intent's ad id into the view model, observes
 * its LiveData and calls applyForEvent only at the end, so every result finds an observer. The
 * winner content fills the text views, while the status label and the period flag set the mission
 * button's text and whether it is enabled. Tapping the button asks the view model to publish a
 * mission link, which the injected router opens when it is non-empty. Errors show a dialog, and a
 * duplicate application gets its own message.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import ad.event.dto.AdEventWinnerContent
import app.intent.EditIntentFactory
import app.intent.HelpIntentFactory
import app.intent.ListOnlyIntentFactory
import app.intent.ProductIntentFactory2
import base.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventWinnerViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * The winner's page of an ad event: the prize, where it is shipped, the notices, and the mission
 * button (open only within the mission period). Opened with the ad id (valrazo_ad_event_winner?ad=,
 * or a won event of the apply history).
 */
@AndroidEntryPoint
class AdEventWinnerActivity : Hilt_AdEventWinnerActivity() {

    /**
     * This router opens the mission link the view model publishes.
     */
    @Inject
    lateinit var linkDispatcher: DeepLinkRouter

    /** The other fields of its members injector: the product detail, beauty-tip list and question intents. */
    @Inject
    lateinit var repository: ProductIntentFactory2

    @JvmField
    var analytics: ListOnlyIntentFactory? = null

    @Inject
    lateinit var dialogHelper: HelpIntentFactory

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * and onCreate observes it again each time.
     */
    private val viewModel: EventWinnerViewModel by viewModels()

    /**
     * This must not be read before setContentView, or findViewById returns null and the !! throws.
     */
    private val missionButton by lazy { findViewById<Button>(R.id.missionButton)!! }

    private fun text(id: Int): TextView = findViewById<TextView>(id)!!

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_event_winner)
        setScreenName("event_ad_winner")

        // The ad id defaults to 0 when the extra is missing. It is set before applyForEvent runs
        // at the end of onCreate.
        viewModel.adId = intent.getIntExtra(EXTRA_AD_ID, 0)

        missionButton.setOnClickListener { viewModel.publishMissionId() }
        viewModel.isLoadingLive.observe(this) {
            // it == true treats a null loading value as not loading.
            findViewById<View>(R.id.progress)!!.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.eventWinner.observe(this, ::bindWinner)
        viewModel.statusLabel.observe(this) { missionButton.text = it }
        viewModel.inPeriod.observe(this) { missionButton.isEnabled = it }
        // Null or empty links are ignored, so a tap does nothing visible until a link arrives.
        viewModel.missionId.observe(this) { link ->
            if (!link.isNullOrEmpty()) linkDispatcher.openLink(this, Uri.parse(link))
        }
        // DuplicateApplyEvent is tested before the general ErrorState, so if it is also an
        // ErrorState it still gets its own message. Any other data returns from the lambda without
        // showing a dialog.
        viewModel.errorStateLive.observe(this) {
            val message = when (it.data) {
                is EventWinnerViewModel.DuplicateApplyEvent -> getString(R.string.adeventwinner_duplicate)
                is BaseViewModel.ErrorState -> getString(R.string.data_receive_fail)
                else -> return@observe
            }
            DialogBuilder(this).setMessage(message).show()
        }

        // This runs last, after every observer is registered.
        viewModel.applyForEvent()
    }

    private fun bindWinner(winner: AdEventWinnerContent) {
        text(R.id.noticeTitle).text = winner.winnerNotice.title
        // The name comes from the view model's member, not from the winner content, and a null
        // name becomes empty.
        text(R.id.winnerName).text = getString(R.string.adeventwinner_winner, viewModel.getUserName().orEmpty())
        text(R.id.prizeName).text = winner.prize.name
        text(R.id.shippingName).text = winner.shippingAddressInfo.name
        text(R.id.shippingPhone).text = winner.shippingAddressInfo.cellphone
        text(R.id.shippingAddress).text = winner.shippingAddressInfo.fullAddress
        // Missing shipping info shows the not-shipped text. Otherwise the carrier and the tracking
        // number fill the template.
        text(R.id.shippingInfo).text = winner.shippingInfo
            ?.let { getString(R.string.adeventwinner_tracking, it.companyName, it.trackingNumber) }
            ?: getString(R.string.adeventwinner_not_shipped)
        // Shipping notices come first, then the winner notice's contents, one per line with a
        // bullet. For example, ["A"] plus ["B"] gives "· A\n· B".
        text(R.id.notices).text =
            (winner.shippingNotices + winner.winnerNotice.contents).joinToString("\n") { "· $it" }
    }

    /** The extra key must match the one onCreate reads. */
    class IntentFactory : EditIntentFactory {
        /**
         * The sessionId parameter carries the ad id.
         */
        override fun createEditIntent(context: Context, sessionId: Int): Intent =
            Intent(context, AdEventWinnerActivity::class.java).putExtra(EXTRA_AD_ID, sessionId)
    }

    companion object {
        const val EXTRA_AD_ID = "ad_id"
    }
}
