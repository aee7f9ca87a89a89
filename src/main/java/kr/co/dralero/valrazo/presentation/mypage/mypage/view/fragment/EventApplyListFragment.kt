/*
 * Shows a paged list of the events the current user has applied to, with load feedback, exposure
 * logging and a shortcut to the free-trial benefits tab. onCreateView inflates the binding and
 * registers a local broadcast receiver, which onDestroyView unregisters, so both calls are tied to
 * the view's lifetime. onViewCreated reads the user from the DAO, builds the adapter, subscribes
 * to the view model's paging LiveData and then asks it to load. Pages then flow from
 * EventHistoryViewModel through submitPagingData into the adapter, whose refresh state drives a
 * spinner, an empty flag and an error dialog. An "intent_event_changed" broadcast makes the
 * adapter reload from the start.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import benefit.BenefitTabs
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import databinding.FragmentEventApplyListBinding
import ad.event.dto.EventItemWrapper
import app.intent.ShareDetailIntentFactory
import app.intent.TabIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.view.EventItemAdapter
import kr.co.dralero.valrazo.presentation.event.view.EventItemExposureListener
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventHistoryViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R
import user.User

@AndroidEntryPoint
class EventApplyListFragment : Hilt_EventApplyListFragment() {

    lateinit var binding: FragmentEventApplyListBinding

    private lateinit var eventAdapter: EventItemAdapter

    /**
     * Filled in onViewCreated from the first user the DAO returns, and its id keys the list
     * request.
     */
    var currentUser: User? = null

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var createMainIntent: TabIntentFactory

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    /**
     * Screen name for this fragment, also passed with the send-logs request so those logs name
     * this screen.
     */
    override val screenName: String? = "event_apply_history"

    private val listViewModel by viewModels<EventHistoryViewModel>()
    private val applyViewModel by viewModels<SendLogsViewModel>()

    /**
     * Lazy so requireActivity runs only on the first load state, when the fragment is attached,
     * and the same dialog is reused for every show and dismiss.
     */
    private val loadingSpinner by lazy {
        LoadingSpinnerDialog.create(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventApplyListBinding.inflate(layoutInflater)

        val intentFilter = IntentFilter().apply {
            addAction("intent_event_changed")
        }

        // The action string must match the one checked in eventChangedReceiver, or broadcasts
        // reach the receiver but are ignored.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(eventChangedReceiver, intentFilter)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(eventChangedReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentUser = userDao.selectAnyOne()

        binding.setOnGotoApplyClick {
            onGotoApplyClick(it)
        }

        // setupList must run before observePagingData, because submitPagingData writes to the
        // lateinit eventAdapter that setupList creates.
        setupList()
        observePagingData()
        // The second argument is passed as false.
        listViewModel.loadEvents(currentUser!!.id.toString(), false)
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        eventAdapter = EventItemAdapter(object : EventItemExposureListener {
            override fun onItemAttached(group: ViewGroup?, view: View, index: Int, event: EventItemWrapper) {
                // Impressions count only while the fragment is resumed, so rows attached before it
                // reaches the resumed state are not logged.
                if (isResumed) {
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.EVENT_IMPRESSION,
                        bundleOf("index" to index, "item_id" to event.id)
                    )
                }
            }

            override fun onItemDetached(group: ViewGroup?, view: View, index: Int, event: EventItemWrapper) {
                EventTracker.logTypedEvent(
                    view.context,
                    LogEvent.LogEventType.EVENT_VIEW,
                    bundleOf(
                        "item_id" to event.id,
                        "ui_name" to "apply_event_item"
                    )
                )

                applyViewModel.processIntent(
                    SendLogsViewModel.ViewModelIntent.SendLogsEvent(
                        event.id,
                        screenName ?: ""
                    )
                )

                val context = this@EventApplyListFragment.context ?: return
                val intent = eventContentIntent.createShareDetailIntent(
                    context,
                    event.id, null, event.adInfo, null, true
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }

                startActivity(intent)
            }
        }).apply {
            // Only the refresh state is handled, so page appends never show the spinner, the empty
            // view or the error dialog.
            addLoadStateListener { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        loadingSpinner.show()
                    }

                    is LoadState.NotLoading -> {
                        loadingSpinner.dismiss()
                        // The empty flag is set only after a refresh finishes: a refresh returning
                        // zero items shows the empty state, and one item or more hides it.
                        binding.setIsEmpty(itemCount == 0)
                    }

                    is LoadState.Error -> {
                        loadingSpinner.dismiss()
                        // A failed refresh dismisses the spinner and shows a dialog with the
                        // fetch-failure message, and each later failure shows another one.
                        DialogBuilder(context)
                            .setMessage(getString(R.string.data_receive_fail))
                            .show()
                    }
                }
            }
        }
        binding.recyclerView.adapter = eventAdapter
    }

    private fun observePagingData() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // rebuilt view does not receive duplicate updates.
        listViewModel.itemsLiveData.observe(viewLifecycleOwner, ::submitPagingData)
    }

    private fun submitPagingData(pagingData: PagingData<EventItemWrapper>) {
        // Submitting with the fragment's lifecycle ties the paging collection to the fragment
        // rather than to its view.
        eventAdapter.submitData(lifecycle, pagingData)
    }

    private fun onGotoApplyClick(view: View?) {
        // If the view is null, nothing is logged and nothing is launched.
        if (view != null) {
            EventTracker.logTypedEvent(
                view.context,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "event_name_hint" to "event_list_view",
                    "ui_name" to "goto_event_apply_btn"
                )
            )
            // Opens the main screen on the event-benefit tab, with the free-trial benefit sub-tab
            // id selecting the page inside it.
            startActivity(
                createMainIntent.newIntentForIndex(
                    view.context,
                    MainTab.EVENT_BENEFIT.position,
                    null,
                    BenefitTabs.BenefitTab.FREE_TRIAL.id,
                    null
                )
            )
        }
    }

    // Reloads the list when an event is changed elsewhere in the app.
    private val eventChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "intent_event_changed") {
                // refresh() reloads from the first page, so the load-state listener shows the
                // spinner again and re-evaluates the empty flag.
                eventAdapter.refresh()
            }
        }
    }
}
