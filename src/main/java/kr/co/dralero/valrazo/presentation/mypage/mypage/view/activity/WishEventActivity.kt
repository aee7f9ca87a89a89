/*
 * Shows the signed-in user's wished events as a paged list and keeps it in step with changes
 * announced elsewhere in the app. onCreate sends a user whose id is 0 to login; otherwise it wires
 * the toolbar, adapter and paging LiveData, starts the load and registers a local broadcast
 * receiver. Every load state the adapter reports drives the loading spinner and error dialog and
 * is pushed into the view model's subject, whose subscribers scroll to the top and toggle the
 * empty view after each finished refresh. Broadcasts either refresh the whole list or patch one
 * item's status in place, and onDestroy unregisters the receiver and disposes the subscriptions.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivityWishEventBinding
import ad.event.dto.EventItemWrapper
import ad.event.dto.EventStatus
import app.intent.ProfileIntentFactory
import app.intent.ShareDetailIntentFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.event.view.EventItemAdapter
import kr.co.dralero.valrazo.presentation.event.view.EventItemExposureListener
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventListViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R

class WishEventActivity : WishEventActivityBase() {

    private val binding: ActivityWishEventBinding by lazy {
        ActivityWishEventBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in setupEventList, which runs before the receiver is registered and before any
     * paging data can be observed.
     */
    private lateinit var eventAdapter: EventItemAdapter

    private val wishViewModel: SendLogsViewModel by viewModels()
    private val eventViewModel: EventListViewModel by viewModels()

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    private var wishEvents: List<EventItemWrapper>? = null
    /**
     * Set by a wish-changed broadcast and cleared again on the next onResume.
     */
    private var wishChanged = false

    /**
     * Created only on the first refresh that reports Loading.
     */
    private val loadingSpinner by lazy {
        LoadingSpinnerDialog.create(this)
    }

    private val disposables = CompositeDisposable()

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id of 0 means no signed-in user, so setup stops here, before setContentView or any
        // listener or receiver exists.
        if (eventViewModel.getUser().id == 0) {
            KeyboardUtils.startLogin(this)
            return
        }
        setScreenName("event_wish_list")

        setContentView(binding.root)

        binding.toolbarWrapper.run {
            setupToolbar()
            setTitle(R.string.wish_event)
        }
        setupEventList()
        observeWishEvents()

        // Results reach the adapter through the pagingData observer set up just before.
        eventViewModel.loadWishEvents()

        val filter = IntentFilter().apply {
            addAction("intent_event_changed")
            addAction("intent_wish_changed")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter)

        // Only a change in the refresh state passes, so each Loading to NotLoading transition
        // scrolls back to the first row once.
        disposables.add(eventViewModel.subject()
                .distinctUntilChanged(CombinedLoadStates::refresh)
                .filter { it.refresh is LoadState.NotLoading }
                .subscribe { binding.recyclerView.scrollToPosition(0) })
    }

    /**
     * Runs even after the early return in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver)
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()

        if (wishChanged) {
            wishChanged = false
        }
    }

    private fun setupEventList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        eventAdapter = EventItemAdapter(object : EventItemExposureListener {
            override fun onItemAttached(adapter: ViewGroup?, view: View, position: Int, eventItemWrapper: EventItemWrapper) {
                EventTracker.logTypedEvent(
                        this@WishEventActivity, LogEvent.LogEventType.EVENT_IMPRESSION,
                        bundleOf(
                                "index" to position,
                                "item_id" to eventItemWrapper.id))
            }

            override fun onItemDetached(adapter: ViewGroup?, view: View, position: Int, eventItemWrapper: EventItemWrapper) {
                EventTracker.logTypedEvent(
                        view.context, LogEvent.LogEventType.EVENT_VIEW,
                        bundleOf(
                                "item_id" to eventItemWrapper.id,
                                "ui_name" to "wish_event_item"))

                // Falls back to an empty screen name when none has been set.
                wishViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(
                        eventItemWrapper.id, getScreenName() ?: ""))
                val intent = eventContentIntent.createShareDetailIntent(
                        this@WishEventActivity, eventItemWrapper.id, null, eventItemWrapper.adInfo, null, true)
                // An existing detail activity in the task is brought forward instead of a second
                // one being stacked.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            }
        })
        // Reacts only to the refresh state: Loading shows the spinner, and both Error and
        // NotLoading dismiss it, with Error also showing a failure dialog.
        eventAdapter.addLoadStateListener {
            val loadState = it.refresh
            when (loadState) {
                is LoadState.Loading -> loadingSpinner.show()
                is LoadState.Error -> {
                    loadingSpinner.dismiss()
                    AlertDialogBuilder(this).setMessage(R.string.data_receive_fail).create()?.show()
                }
                is LoadState.NotLoading -> {
                    loadingSpinner.dismiss()
                }
            }
            // Every combined state goes into the subject, so the subscriptions in onCreate and
            // below see the same stream the adapter produces.
            eventViewModel.subject().onNext(it)
        }
        binding.recyclerView.adapter = eventAdapter

        // After each completed refresh, an adapter with 0 items switches the layout into its empty
        // state.
        disposables.add(eventViewModel.subject()
                .distinctUntilChanged(CombinedLoadStates::refresh)
                .filter { it.refresh is LoadState.NotLoading }
                .subscribe { binding.setIsEmpty(eventAdapter.itemCount == 0) })
    }

    private fun observeWishEvents() {
        eventViewModel.pagingData().observe(this) {
            // Handing the activity lifecycle to submitData ties the paging work to it.
            eventAdapter.submitData(lifecycle, it)
        }
    }

    /**
     * Listens for the two actions registered in onCreate.
     */
    private val changeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (action) {
                    "intent_wish_changed" -> {
                        // Reloads the list from the start, which in turn triggers the
                        // scroll-to-top and empty-state checks once it finishes.
                        eventAdapter.refresh()
                        wishChanged = true
                    }
                    "intent_event_changed" -> {
                        // The "index" extra is compared with item ids, and 0 is used when it is
                        // absent.
                        val index = getIntExtra("index", 0)
                        val status = getSerializableExtra("status") as EventStatus
                        // Only loaded items are searched. The first match has its status set on
                        // the object taken from the snapshot, and then every visible row is
                        // rebound so the new status is drawn.
                        eventAdapter.snapshot().items.filter { it.id == index }?.let { events ->
                            if (events.isNotEmpty()) {
                                events[0].status = status
                                eventAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    class IntentFactory : ProfileIntentFactory {
        /**
         * Builds a plain explicit intent with no extras.
         */
        override fun createIntent(context: Context): Intent = Intent(context, WishEventActivity::class.java)
    }
}
