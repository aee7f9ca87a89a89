/*
 * Shows a home-screen banner whose content comes from QuameBexViewModel's shareMetaInfoReadOnly
 * LiveData. Once the view exists, it observes that LiveData, wires the banner click, then asks the
 * ViewModel to load, so each new view triggers a reload. Every emitted entity rebinds the layout
 * and redraws the Compose title. Impressions and clicks are both logged with the entity's
 * adTrackingId. A click either switches MainActivity to the home popup-store sub tab or hands the
 * link to DeepLinkRouter.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentHomeQuameBexBannerBinding
import app.quamebex.HomeQuameBexBannerEntity
import javax.inject.Inject
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.impression.impressed
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel
import kr.co.valrazo.designsystem.component.title.SectionTitle
import theme.titleBackgroundColor

/**
 * 홈 화면에 보이는 팝업 스토어 배너.
 * ViewModel을 통해 데이터 관리.
 */
@AndroidEntryPoint
class HomeQuameBexBannerFragment : Hilt_HomeQuameBexBannerFragment() {

    // ===== Properties =====

    lateinit var binding: FragmentHomeQuameBexBannerBinding

    /**
     * ViewModel은 ViewModelStoreOwner로 생명주기 내부에서만 유효하게 관리되기 때문에
     * Fragment의 View가 재생성되더라도 같은 ViewModel 객체 재사용 가능함.
     */
    private val viewModel: QuameBexViewModel by viewModels()

    /**
     * Assigned in onAttach by casting the context, so hosting this fragment in any activity other
     * than MainActivity throws ClassCastException there.
     */
    lateinit var mainActivity: MainActivity

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    companion object {}

    // ===== Lifecycle =====

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager inserts the returned root into the
        // container itself.
        binding = FragmentHomeQuameBexBannerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and registered again with the new binding when the view is recreated.
        observeBanner()
        setupClickListener()
        refreshBanner()
    }

    override fun onResume() {
        super.onResume()

        binding.ivBanner.impressed {
            // The entity is read when the callback runs, not when it is registered, so the log
            // uses whatever banner is loaded then, or an empty tracking id if none is.
            val bannerEntity = viewModel.shareMetaInfoReadOnly.value
            val trackingId = bannerEntity?.adTrackingId ?: ""
            logBannerEvent(isImpression = true, trackingId)
        }
    }

    // ===== Observer =====

    private fun observeBanner() {
        val bannerObserver = Observer<HomeQuameBexBannerEntity> { bannerEntity ->
            binding.composeView.setContent {
                // An empty title leaves the compose area with no content, so only the banner image
                // remains.
                if (bannerEntity.title.isNotEmpty()) {
                    Title(bannerEntity.title)
                }
            }

            binding.setBannerEntity(bannerEntity)
        }

        viewModel.shareMetaInfoReadOnly.observe(
            viewLifecycleOwner,
            bannerObserver
        )
    }

    // ===== Click Listener =====

    private fun setupClickListener() {
        binding.ivBanner.setOnClickListener {
            onBannerClicked(it)
        }
    }

    private fun onBannerClicked(view: View) {
        // The click is logged before any link check, so it is recorded even when there is no
        // entity or the landing link is empty.
        val bannerEntity = viewModel.shareMetaInfoReadOnly.value
        val trackingId = bannerEntity?.adTrackingId ?: ""
        logBannerEvent(isImpression = false, trackingId)

        viewModel.shareMetaInfoReadOnly.value?.let {
            if (it.landingLink.isNotEmpty()) {
                val uri = Uri.parse(it.landingLink)

                // 팝업 스토어 메인 딥링크는 홈의 팝업 스토어 서브 탭으로 이동하고, 그 외 링크는 링크 매니저가 처리
                if (internalLinkManager.isValrazoLinkScheme(uri.scheme) &&
                    DeepLinkHost.fromHost(uri.host) == DeepLinkHost.VALRAZO_POPUP_STORE_MAIN
                ) {
                    // For a logged-out user this branch does nothing beyond the click log already
                    // sent.
                    if (viewModel.userAuthenticationUseCase.isLoggedIn()) {
                        mainActivity.selectTabAndSubTab(MainTab.HOME.position, HomeSubTab.POPUP_STORE)
                    }
                } else {
                    internalLinkManager.openLink(requireContext(), uri)
                }
            }
        }
    }

    @Composable
    private fun Title(title: String) {
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
        ) {
            SectionTitle(
                title = title,
                modifier = Modifier
                    .background(titleBackgroundColor)
            )
        }
    }

    // ===== Methods =====

    fun refreshBanner() {
        viewModel.loadShareMetaInfo()
    }

    private fun logBannerEvent(isImpression: Boolean, trackingId: String) {
        // For an impression, the bundle holds only ui_name and item_id. For a click with tracking
        // id "A1", it holds ui_name "popup_store_banner", item_id "A1" and event_name_hint
        // "popup_store_view".
        val eventType = if (isImpression) {
            LogEvent.LogEventType.UI_IMPRESSION
        } else {
            LogEvent.LogEventType.UI_CLICK
        }

        val bundle = bundleOf().apply {
            putString("ui_name", "popup_store_banner")
            putString("item_id", trackingId)
            if (!isImpression) {
                putString("event_name_hint", "popup_store_view")
            }
        }

        // requireContext throws if the fragment is not attached when the impression callback or
        // click handler fires.
        EventTracker.logTypedEvent(
            requireContext(),
            eventType,
            bundle
        )
    }
}
