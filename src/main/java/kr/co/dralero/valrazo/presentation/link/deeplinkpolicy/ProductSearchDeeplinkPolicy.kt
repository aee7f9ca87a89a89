/*
 * Resolves product search deep links to either the search entrance screen or a text search result
 * screen, choosing by the type parameter. The text path rewrites the raw URI so '#' stays inside
 * the query, reads the term and options, logs a result-view event and then builds the result
 * intent. Any other type only reads the keyboard flag.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import filter.BannedWordFilter
import app.intent.CategoryRepository
import app.intent.ProductIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent

class ProductSearchDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var createSearchEntranceIntent: CategoryRepository

    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.PRODUCT_SEARCH

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent {
        // Only the exact value "text" selects the result path. A missing or different type falls
        // back to the entrance screen.
        return if (uri.getQueryParameter("type") == "text") {
            textSearchByTermWithContentOption(context = context, uri = uri)
        } else {
            searchIntent(context, uri)
        }
    }

    private fun searchIntent(context: Context, uri: Uri): Intent {
        // An absent keyboard parameter counts as false, so the keyboard is hidden unless the link
        // asks for it.
        val isKeyboardVisible =
            uri.getBooleanQueryParameter("keyboard", false)

        return createSearchEntranceIntent.createIntent(context, isKeyboardVisible)
    }


    private fun textSearchByTermWithContentOption(context: Context, uri: Uri): Intent {
        // Escape '#' so it stays part of the search term instead of starting a URI fragment
        val termInFragment = uri.toString().replace("#", "%23")
        val fixedUri = Uri.parse(termInFragment)
        // On the text path, query is required. A link without it throws IllegalArgumentException
        // instead of returning an intent.
        val term = requireNotNull(fixedUri.getQueryParameter("query"))
        val uiName = fixedUri.getQueryParameter("ui_name")

        // Category, order and tab are read from the original uri, not fixedUri, so a '#' in them
        // is not kept. A blank or banned category becomes null.
        val category = uri.getQueryParameter("category")
            ?.takeIf { it.isNotBlank() && !BannedWordFilter.isBanned(it) }
        val order = uri.getQueryParameter("order")
        val searchContentOption =
            uri.getQueryParameter("tab").orEmpty()

        // An empty ui_name is logged as "deeplink", but a missing one stays null. An empty tab is
        // logged as "uni", while the intent below still receives the empty tab.
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to uiName?.ifEmpty { "deeplink" },
                "method" to "search_term",
                "search_contents_option" to searchContentOption.ifEmpty { "uni" },
                "search_term" to term
            )
        )

        return createTextSearchResultIntent.createProductIntent(
            context,
            term,
            category,
            order,
            searchContentOption,
            0
        )
    }

    companion object
}
