/*
 * Shows the user's scrapped content in a grid fed by ValraZoPlusViewModel's scrap list,
 * empty-state and loading LiveData. onCreateView sets up a grid click listener and three
 * observers, then asks for the first load, and onResume calls refresh on every resume. A click
 * sends the item's content id to BeautyOnReadViewModel, logs a CONTENT_VIEW event and opens the
 * content screen through the injected intent factory.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.FragmentScrapValrazoPlusBinding
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import app.intent.ValraZoPlusContentIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.BeautyOnReadViewModel
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.ScrapItemAdapter
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R
import scrap.ScrapContent

@AndroidEntryPoint
class ScrapValraZoPlusFragment : Hilt_ScrapValraZoPlusFragment() {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and survive
     * view recreation.
     */
    private val scrapViewModel: BeautyOnReadViewModel by viewModels()
    private val valraZoPlusViewModel: ValraZoPlusViewModel by viewModels()

    private lateinit var binding: FragmentScrapValrazoPlusBinding

    /**
     * Stays null until the first scrap list arrives, then the same instance is refilled on later
     * emissions.
     */
    private var adapter: ScrapItemAdapter? = null
    private var loadingSpinner: LoadingSpinnerDialog? = null
    private var navigator: UserDao? = null

    @Inject
    lateinit var createValraZoPlusContentIntent: ValraZoPlusContentIntentFactory

    private var screenPath: String = "scrap/content_list"

    /**
     * Reports whatever screenPath holds, so the screen name follows that field.
     */
    override val screenName: String get() = screenPath

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScrapValrazoPlusBinding.inflate(
            layoutInflater
        )

        inflater.inflate(R.layout.fragment_scrap_hwahaeplus, container, false)

        with(binding) {

            gridView.setOnItemClickListener { parent, _, position, _ ->
                val context = parent.context
                // This event is logged before the ScrapContent cast below, so it fires even when
                // the clicked item is not a ScrapContent and nothing opens.
                EventTracker.logTypedEvent(context, LogEvent.LogEventType.CONTENT_VIEW)
                (parent.adapter.getItem(position) as? ScrapContent)?.let { scrap ->
                    scrapViewModel.processIntent(
                        BeautyOnReadViewModel.Intent.BeautyOnRead(
                            scrap.contentId
                        )
                    )

                    startActivity(
                        createValraZoPlusContentIntent.createIntent(
                            parent.context,
                            scrap.contentId,
                            null
                        ).apply {
                            // With this flag, an existing instance of the target activity in the
                            // task is brought forward instead of a new one being stacked.
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        })
                }
            }

            // Observers tied to viewLifecycleOwner stop when the view is destroyed, so a recreated
            // view registers fresh ones here.
            valraZoPlusViewModel.scrapList().observe(viewLifecycleOwner, Observer { items ->
                if (adapter == null) {
                    adapter = ScrapItemAdapter(context, items)
                    gridView.adapter = adapter
                } else {
                    adapter?.run {
                        // Auto-notify is turned off so that clear and addAll do not each refresh
                        // the grid; the single notifyDataSetChanged call then shows the replaced
                        // list at once.
                        setNotifyOnChange(false)
                        clear()
                        addAll(items)
                        notifyDataSetChanged()
                    }
                }
            })

            // Exactly one of the empty group and the grid is visible at a time, chosen by the
            // boolean.
            valraZoPlusViewModel.isEmpty().observe(viewLifecycleOwner, Observer { show ->
                if (show) {
                    noScrapGroup.visibility = View.VISIBLE
                    gridView.visibility = View.GONE
                } else {
                    noScrapGroup.visibility = View.GONE
                    gridView.visibility = View.VISIBLE
                }
            })

            // Loading changes are ignored while the fragment has no activity.
            valraZoPlusViewModel.isLoading().observe(viewLifecycleOwner, Observer { loading ->
                activity?.let { activity ->
                    if (loading) {
                        loadingSpinner = LoadingSpinnerDialog.createAndShow(activity)
                    } else {
                        loadingSpinner?.dismiss()
                    }
                }
            })

        }

        // Runs once per view creation; later updates come through refresh in onResume.
        valraZoPlusViewModel.loadScrapList()

        return binding.root
    }

    override fun onResume() {
        // Runs on every resume, including the first one right after the load above.
        valraZoPlusViewModel.refresh()
        super.onResume()
    }

    companion object
}
