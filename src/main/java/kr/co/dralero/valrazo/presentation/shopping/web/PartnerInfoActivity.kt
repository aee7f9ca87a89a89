/*
 * Shows a partner information web page for the partner number carried in a "query" extra.
 * createIntent launches with REORDER_TO_FRONT, so an existing instance is brought forward and gets
 * the new query through onNewIntent. Both onCreate and onNewIntent pass their intent to
 * trackPartnerQuery, which logs the page and opens it with the "no" parameter as the screen item
 * id. Link handling comes from PartnerInfoUrlLoadingListener.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

class PartnerInfoActivity : HiltPartnerInfoActivity() {

    companion object {
        fun createIntent(context: Context, query: String): Intent {
            return Intent(context, PartnerInfoActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }

    private fun trackPartnerQuery(intent: Intent?) {
        // A null intent skips both the logging and the page opening.
        intent?.let {
            val query = it.getStringExtra("query")

            trackPage("/partner", query)

            // The "?" prefix lets Uri read the bare query. For example, "no=42&tab=1" yields "42",
            // and a query without "no" yields null.
            val args = bundleOf(
                "screen_item_id" to Uri.parse("?${query}").getQueryParameter("no")
            )

            openWithArgs(args)
        }
    }

    private var screenName: String = "partner_information"
    override fun getScreenName(): String {
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper.let {
            it.setupToolbar()
        }

        trackPartnerQuery(getIntent())
        setUrlLoadingListener(PartnerInfoUrlLoadingListener())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        trackPartnerQuery(intent)
    }
}
