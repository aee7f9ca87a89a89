/*
 * A bottom sheet that shows RankingBottomSheetRoute in a ComposeView. It is wired to the
 * activity's RankingThemeViewModel, so a choice made in the sheet reaches the detail screen behind
 * it. Brand taps open a screen built by idIntentFactory, and links open through deepLinkRouter.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.intent.IdIntentFactoryM
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * The ranking detail's sheet: the ranking themes to switch to, or the theme's categories
 * (RankingBottomSheetRoute, on the detail's RankingThemeViewModel); a choice reloads the detail's list.
 */
class RankingBottomSheet : Hilt_RankingBottomSheet() {

    /**
     * Read in onBrandClick; it must be set before a brand is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var idIntentFactory: IdIntentFactoryM

    lateinit var deepLinkRouter: DeepLinkRouter

    /**
     * Scoped to the host activity, so it is the same instance RankingDetailActivity reads, and a
     * pick changes the detail's list.
     */
    private val activityViewModel: RankingThemeViewModel by activityViewModels()

    /**
     * Scoped to this sheet and cleared when the sheet is destroyed.
     */
    private val rankingViewModel: RankingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition until the sheet's view lifecycle is destroyed, not only until
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                RankingBottomSheetRoute(
                    activityViewModel = activityViewModel,
                    viewModel = rankingViewModel,
                    onDismiss = ::dismiss,
                    onBrandClick = { startActivity(idIntentFactory.createIntent(requireContext(), it)) },
                    onDeepLinkOpen = { deepLinkRouter.openInternalLink(context = requireContext(), uri = Uri.parse(it)) },
                )
            }
        }

    companion object {
        /**
         * RankingDetailActivity shows the sheet under this tag.
         */
        const val TAG = "RankingBottomSheet"
    }
}
