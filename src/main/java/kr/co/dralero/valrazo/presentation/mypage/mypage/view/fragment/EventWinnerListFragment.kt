/*
 * Shows a paged list of event items for the stored user, logs item impressions and views, and
 * opens a screen for a chosen item. onViewCreated reads one user from the DAO, builds the adapter
 * and its load-state listener, starts observing the view model's paged data, then asks the view
 * model to load events for that user's id. Each adapter load state is pushed into the view model's
 * subject, which drives the loading spinner, an error dialog and the binding's empty flag. Rx
 * subscriptions are held in one CompositeDisposable that is cleared with the view.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import databinding.FragmentEventWinnerListBinding
import ad.event.dto.EventItemWrapper
import app.intent.EditIntentFactory
import app.intent.ShareDetailIntentFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.view.EventItemAdapter
import kr.co.dralero.valrazo.presentation.event.view.EventItemExposureListener
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventHistoryViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import user.User

@AndroidEntryPoint
class EventWinnerListFragment : Hilt_EventWinnerListFragment() {
    override val screenName: String? = "event_win_history"

    lateinit var binding : FragmentEventWinnerListBinding

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    @Inject
    lateinit var adEventWinnerIntent: EditIntentFactory

    private lateinit var eventAdapter: EventItemAdapter

    @Inject
    lateinit var userDao: UserDao
    private var user: User? = null
    private val winnerViewModel by viewModels<SendLogsViewModel>()

    /**
     * Lazy so the dialog is built on the first load state, once the fragment is attached;
     * requireActivity throws before that.
     */
    private val loadingSpinner by lazy { LoadingSpinnerDialog.create(requireActivity()) }

    private fun observeEventState() {
        eventViewModel.itemsLiveData.observe(viewLifecycleOwner) {
            // Each new PagingData emission replaces what the adapter is paging.
            eventAdapter.submitData(lifecycle, it!!)
        }
    }

    private fun setupEventList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        eventAdapter = EventItemAdapter(object : EventItemExposureListener {
            override fun onItemAttached(layout: ViewGroup?, view: View, position: Int, event: EventItemWrapper) {
                // Impressions are logged only while the fragment is resumed, so items attached
                // while it is paused or not yet resumed are not counted.
                if (isResumed) {
                    requireContext().apply {
                        EventTracker.logTypedEvent(
                                this,
                                LogEvent.LogEventType.EVENT_IMPRESSION,
                                bundleOf(
                                        "index" to position,
                                        "item_id" to event.id
                                )
                        )
                    }
                }
            }

            override fun onItemDetached(layout: ViewGroup?, view: View, position: Int, event: EventItemWrapper) {
                context?.run {
                    EventTracker.logTypedEvent(
                            this,
                            LogEvent.LogEventType.EVENT_VIEW,
                            bundleOf(
                                    "item_id" to event.id,
                                    "ui_name" to "win_event_item"
                            )
                    )
                    winnerViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(event.id, screenName ?: ""))
                    openEventDetail(event)
                }
            }
        })
        // Only the refresh state drives the spinner and the error dialog; append and prepend
        // changes leave them as they are.
        eventAdapter.addLoadStateListener { state ->
            when(state.refresh) {
                is LoadState.Loading -> {
                    loadingSpinner.show()

                }

                is LoadState.NotLoading -> {
                    loadingSpinner.dismiss()
                }
                is LoadState.Error -> {
                    loadingSpinner.dismiss()
                    DialogBuilder(context)
                            .setMessage(getString(R.string.data_receive_fail))
                            .show()
                }
            }
            // Every combined state is forwarded, including append-only changes, so the subscriber
            // below filters them.
            eventViewModel.subject.onNext(state)
        }
        binding.recyclerView.adapter = eventAdapter

        // 새로고침이 끝나면 목록이 비었는지 표시
        val disposable = eventViewModel.subject.distinctUntilChanged(CombinedLoadStates::refresh)
                .filter { it.refresh is LoadState.NotLoading }
                .subscribe {
                    // Because of distinctUntilChanged on refresh, this runs once per switch into
                    // NotLoading; for example Loading then NotLoading with 0 items sets empty to
                    // true.
                    binding.empty = eventAdapter.itemCount == 0

                }

        disposables.add(disposable)
    }


    /**
     * viewModels is lazy, so declaring this after its first use in the methods above is fine.
     */
    private val eventViewModel by viewModels<EventHistoryViewModel>()
    private val disposables = CompositeDisposable()

    private fun openEventDetail(item: EventItemWrapper) {
        context?.run {
            // Items with adInfo open the edit intent for that ad id; only the fallback detail
            // intent gets FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an already running instance
            // forward instead of stacking a new one.
            val intent = item.adInfo?.let { adEventWinnerIntent.createEditIntent(this, it.adId) }
                    // 이벤트 상세 열기
                    ?: eventContentIntent.createShareDetailIntent(this, item.id, null, item.adInfo, null, true).also { it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }
            startActivity(intent)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container; the fragment manager attaches the returned root.
        binding = FragmentEventWinnerListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions made in setupEventList are released when the view is destroyed,
        // since each new view makes its own.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user = userDao.selectAnyOne()
        // Must run before observeEventState, whose observer uses the lateinit eventAdapter set up
        // here.
        setupEventList()
        observeEventState()
        // The user's id is passed as a string; loading starts only after the adapter and observer
        // are in place, so the first page is not missed.
        eventViewModel.loadEvents(user!!.id.toString(), true)
    }
}
