/*
 * Passes the store's arguments to the view model in onCreate. onViewCreated wires the prize list
 * and draw button and observes four streams. View state drives the spinner and closing the
 * preview, and store info draws the booth map, the prize area and a one-time welcome ticket. Draw
 * results open the draw dialog, and meta-info errors become toasts. Because the view model is
 * scoped to the fragment, a recreated view reuses the loaded store and skips the first load.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.binding.FragmentQuameBexBinding
import app.quamebex.AnimationType
import app.quamebex.QuameBexMetaInfoEntity
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel.ViewState
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.quamebex.view.adapter.PrizeAdapter

/**
 * The popup store: its booth map with the stamps collected, the prize area and the prize draw. Shown as the home
 * tab's popup store (the store of the remote config's tab) and by QuameBexPreviewActivity (the store of the
 * "popupId" argument). A store that is not open (409 71000) shows the server's message and closes the preview.
 */
class QuameBexFragment : Hilt_QuameBexFragment() {

    private val viewModel: QuameBexViewModel by viewModels()

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    private lateinit var binding: FragmentQuameBexBinding

    /**
     * A prize tap opens its bottom sheet with an empty callback. Prize impressions are ignored.
     */
    private val prizeAdapter = PrizeAdapter(
        onClick = { prize, _ -> PrizeBottomSheetDialog(prize) {}.show(childFragmentManager, "prize") },
        onImpression = { _, _ -> }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "popupId" (the home tab) the view model is left as is. The `?: -1` covers null
        // arguments, so fromType always receives -1 when no animation type was given.
        arguments?.getString("popupId")?.let { popupId ->
            viewModel.setQuameBexInfo(
                popupId,
                arguments?.getString("popupLoadingImage"),
                AnimationType.fromType(arguments?.getInt("animationType", -1) ?: -1)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQuameBexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prizes.adapter = prizeAdapter
        binding.drawButton.setOnClickListener { viewModel.loadPrizesDraw() }

        // LOADING and SKELETON_LOADING both show the spinner, and every other state hides it.
        viewModel.viewStateReadOnly.observe(viewLifecycleOwner) { state ->
            binding.progress.visibility =
                if (state == ViewState.LOADING || state == ViewState.SKELETON_LOADING) View.VISIBLE else View.GONE
            // Only the preview is a screen of its own to close; the home tab stays.
            if (state == ViewState.CLOSE && arguments != null) activity?.finish()
        }
        viewModel.quameBexLiveDataReadOnly.observe(viewLifecycleOwner) { showQuameBex(it) }
        // The dialog takes the colour set of the store currently held, which is null if no store
        // info has arrived. Its click reloads the store with true.
        viewModel.prizesDrawReadOnly.observe(viewLifecycleOwner) { prizesDraw ->
            PrizesDrawDialog.create(
                prizesDraw,
                viewModel.quameBexLiveDataReadOnly.value?.customColorSet,
                onClickEvent = { viewModel.loadQuameBex(true) },
                onImpressionEvent = {}
            ).show(childFragmentManager, "prizes_draw")
        }
        // getContentIfNotHandled yields each event once, so a re-observe after view recreation
        // does not repeat the toast. Errors that are not MetaInfoError, or that have no message,
        // show nothing here.
        viewModel.errorStateLive.observe(viewLifecycleOwner) { event ->
            (event.getContentIfNotHandled() as? QuameBexViewModel.MetaInfoError)?.message?.let {
                ToastUtils.show(requireContext(), it)
            }
        }

        // Only the first view asks for the store. Later views get the held value again from the
        // LiveData observer.
        if (viewModel.isQuameBexInfoNull()) {
            viewModel.loadQuameBex(false)
        }
    }

    private fun showQuameBex(info: QuameBexMetaInfoEntity) {
        binding.content.visibility = View.VISIBLE
        binding.titleText.text = info.boothMap.title
        // substringBefore('T') keeps the text before the first 'T' of each date-time, so only the
        // date part shows. A string without 'T' is used whole.
        binding.periodText.text = getString(
            R.string.quame_bex_period,
            info.startDateTime.substringBefore('T'),
            info.endDateTime.substringBefore('T')
        )
        binding.stampCountText.text = getString(R.string.quame_bex_stamp_count, info.stampArea.stampCount)
        // Booth rows are rebuilt on every emission. Clearing first keeps a reload from duplicating
        // them.
        binding.booths.removeAllViews()
        info.boothMap.booths.forEach { booth ->
            binding.booths.addView(TextView(requireContext()).apply {
                text = if (booth.hasStamp) getString(R.string.quame_bex_booth_stamped, booth.title) else booth.title
                // setPadding takes pixels, not dp, so the gap varies with screen density.
                setPadding(0, 8, 0, 8)
                // a booth opens its page (valrazo://valrazo_popup_store_web?booth_id=...)
                setOnClickListener { internalLinkManager.openLink(requireContext(), Uri.parse(booth.landingLink)) }
            })
        }
        binding.prizeTitleText.text = info.prizeArea.title
        binding.ticketCountText.text = getString(R.string.quame_bex_ticket_count, info.prizeArea.gachaTicketCount)
        // With zero tickets the draw button is disabled, so loadPrizesDraw cannot be triggered
        // from it.
        binding.drawButton.isEnabled = info.prizeArea.gachaTicketCount > 0
        prizeAdapter.submitList(info.prizeArea.prizes)

        // The welcome ticket shows once: its impression tells the server the member has seen it.
        info.welcomeTicketPopup?.takeIf { !it.isViewedWelcomePopup }?.let { ticket ->
            if (childFragmentManager.findFragmentByTag("welcome_ticket") == null) {
                // The tag lookup above keeps a second emission (for example after a draw reloads
                // the store) from stacking another dialog while the first is still shown. The
                // impression reports the view through updateUserProperty.
                WelcomeTicketDialog.create(
                    ticket,
                    info.customColorSet,
                    onClickEvent = { viewModel.loadPrizesDraw() },
                    onImpressionEvent = { viewModel.updateUserProperty() }
                ).show(childFragmentManager, "welcome_ticket")
            }
        }
    }

    companion object {
        fun newInstance(): QuameBexFragment = QuameBexFragment()
    }
}
