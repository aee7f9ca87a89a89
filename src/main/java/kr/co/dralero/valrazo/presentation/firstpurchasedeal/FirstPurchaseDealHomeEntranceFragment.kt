/*
 * Shows the deal banner on the home feed. It is the deal fragment that starts the read:
 * onViewCreated sends Load to the activity-scoped FirstPurchaseDealViewModel, whose uiState the
 * composition collects.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/** The home feed's entrance of the first-purchase deal: the deal's banner while the member is its target. */
@AndroidEntryPoint
class FirstPurchaseDealHomeEntranceFragment : Hilt_FirstPurchaseDealHomeEntranceFragment() {

    lateinit var linkDispatcher: DeepLinkRouter

    private val firstPurchaseDealViewModel by activityViewModels<FirstPurchaseDealViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        dealComposeView {
            val uiState by firstPurchaseDealViewModel.uiState.collectAsStateWithLifecycle()
            // banner stays null until a load succeeds with a target member and a non-blank title,
            // and a failure resets it to null.
            uiState.banner?.let { FirstPurchaseDealBanner(resId = it.iconResId, title = it.title, description = it.description) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is sent for every new view. The other deal fragments that share this view model see
        // the result.
        firstPurchaseDealViewModel.onEvent(FirstPurchaseDealEvent.Load)
    }
}
