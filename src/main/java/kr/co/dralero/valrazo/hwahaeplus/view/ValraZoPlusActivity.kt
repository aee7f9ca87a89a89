/*
 * Shows one ValraZo+ collection's contents in a two-column grid, loaded through
 * ValraZoPlusViewModel. The collection comes from the intent extra, or is AllCollection when the
 * extra is absent. onCreate asks for the first page with reset, and the scroll listener asks for
 * the later pages. Each contents change replaces the adapter's items and shows or hides the empty
 * text, and the error flag shows the network error. A card click logs a CONTENT_VIEW event before
 * the content screen opens.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hwahaeplus.ContentItem
import app.intent.ContextOnlyIntentFactoryO
import app.intent.CreateValraZoPlusIntent
import app.intent.ValraZoPlusContentIntentFactory
import database.UserDao
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.hwahaeplus.model.AllCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils

/**
 * The ValraZo+ content list (valrazo://hwahaeplus[?editor=|theme=]): the contents of one collection,
 * paged as the list scrolls; a card opens the content.
 */
class ValraZoPlusActivity : ValraZoPlusBaseActivity() {

    /** A click on a content card, with its position in the list. */
    interface ItemClickListener {
        fun onItemClick(item: ContentItem, position: Int)
    }

    lateinit var navigator: ContextOnlyIntentFactoryO
    lateinit var preferences: ValraZoPlusContentIntentFactory
    lateinit var linkNavigator: DeepLinkRouter
    lateinit var brazeTracker: BrazeEventTracker
    lateinit var linkHandler: DeepLinkBundleMapper
    lateinit var featureFlags: UserDao

    private val viewModel: ValraZoPlusViewModel by viewModels()
    private lateinit var collection: ValraZoPlusCollection
    private lateinit var adapter: ContentItemAdapter

    override fun getActionBarToolbar(): Toolbar = findViewById(R.id.valrazo_plus_toolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valrazo_plus)
        setScreenName("content_list")
        getActionBarToolbar().setTitle(R.string.valrazo_plus_title)

        // as? gives null for a missing extra or one of another type, and the list then shows
        // AllCollection.
        collection = intent.getSerializableExtra(EXTRA_COLLECTION) as? ValraZoPlusCollection ?: AllCollection()
        adapter = ContentItemAdapter(object : ItemClickListener {
            override fun onItemClick(item: ContentItem, position: Int) {
                // The index is the card's position in the grid, 0 for the first card, and item_id
                // is the content id.
                EventTracker.logTypedEvent(
                    this@ValraZoPlusActivity,
                    LogEvent.LogEventType.CONTENT_VIEW,
                    bundleOf("index" to position, "item_id" to item.id)
                )
                startActivity(preferences.createIntent(this@ValraZoPlusActivity, item.id))
            }
        }, null)

        val list = findViewById<RecyclerView>(R.id.valrazo_plus_list)!!
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // the next page is asked for when the list can't scroll further down
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 leaves out upward scrolls. The view model drops non-reset calls while a
                // page loads or after an empty page, so repeated events at the bottom fetch at
                // most one page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadContents(collection)
            }
        })

        val empty = findViewById<TextView>(R.id.valrazo_plus_empty)!!
        // Each emission holds the full list so far, so setItems redraws all cards. An empty list
        // shows the empty text.
        viewModel.contents.observe(this) { items ->
            adapter.setItems(items)
            empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(this) { failed ->
            if (failed) KeyboardUtils.showNetworkError(this)
        }
        // This runs on every onCreate, recreation included. With reset, the list restarts from
        // offset 0 even when the view model kept earlier pages.
        viewModel.loadContents(collection, reset = true)
    }

    /** Opens the list of all contents, or of the theme or editor [collection] names. */
    class IntentFactory : CreateValraZoPlusIntent {
        /**
         * The collection is stored under the same key that onCreate reads back with
         * getSerializableExtra.
         */
        override fun createIntent(context: Context, collection: ValraZoPlusCollection): Intent =
            Intent(context, ValraZoPlusActivity::class.java).putExtra(EXTRA_COLLECTION, collection)
    }

    companion object {
        private const val EXTRA_COLLECTION = "extra_collection"
    }
}
