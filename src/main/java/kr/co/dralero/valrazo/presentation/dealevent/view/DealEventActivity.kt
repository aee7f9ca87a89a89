package kr.co.dralero.valrazo.presentation.dealevent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.intent.SearchRepository
import kr.co.dralero.valrazo.R

/**
 * The stand-alone deal event (sale) page, opened by valrazo.link://deal_event?id=N: hosts the deal
 * event page fragment for the event [EXTRA_EVENT_ID].
 */
@AndroidEntryPoint
class DealEventActivity : Hilt_DealEventActivity() {

    override fun getToolbar2(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_event)
        if (savedInstanceState == null) {
            val page = ShoppingTabDealEventFragment().apply {
                arguments = bundleOf(
                    "id" to intent.getIntExtra(EXTRA_EVENT_ID, 0),
                    "home_tab_deal_event" to false,
                )
            }
            supportFragmentManager.beginTransaction().replace(R.id.deal_event_container, page).commit()
        }
    }

    /** The router's createDealEventIntent. */
    class IntentFactory : SearchRepository {
        override fun createIntent(context: Context, eventId: Int, isPreview: Boolean): Intent =
            Intent(context, DealEventActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId)
    }

    companion object {
        const val EXTRA_EVENT_ID = "id"
    }
}
