/*
 * Shows a first-purchase deal banner in a fragment through Compose. It takes the banner's icon
 * from one activity-scoped view model and its visibility from the product detail scroll LiveData,
 * drawing it only while that value is false.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel

@AndroidEntryPoint
class FirstPurchaseDealFloatingBandBannerFragment : Hilt_FirstPurchaseDealFloatingBandBannerFragment() {

    /**
     * Scoped to the activity, so the instance is shared with the activity and its other fragments.
     */
    private val firstPurchaseDealViewModel by activityViewModels<FirstPurchaseDealViewModel>()

    val productDetailViewModel by activityViewModels<ProductDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition lives as long as the fragment's view, not the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            val uiState by firstPurchaseDealViewModel.uiState.collectAsStateWithLifecycle()

            // Starting at true keeps the banner hidden until the LiveData first delivers a value.
            val isBannerHidden by productDetailViewModel.scrolledLiveData.observeAsState(
                initial = true
            )

            if (!isBannerHidden) {
                FirstPurchaseDealBanner(
                    resId = uiState.banner?.iconResId ?: 0
                )
            }
        }
    }
}
