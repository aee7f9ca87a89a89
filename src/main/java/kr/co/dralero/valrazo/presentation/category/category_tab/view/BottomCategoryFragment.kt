/*
 * Hosts BottomCategoryScreen in a ComposeView and, while its view is started, opens the notice
 * whenever the shared top bar view model emits OpenNoticeAction.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenNoticeAction

/** The category tab of the main screen (MainTab.CATEGORY): [BottomCategoryScreen] under the tabs' shared top bar. */
class BottomCategoryFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment and its screen share one instance with anything
     * else the activity hosts.
     */
    private val topBarViewModel: HomeActionBarViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even though the fragment itself may live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BottomCategoryScreen(topBarViewModel = topBarViewModel)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts at STARTED, is cancelled when the view drops below it and restarts
            // on the next start, so requireContext is called only while the fragment is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topBarViewModel.uiEventsFlow.collect { event ->
                    if (event is OpenNoticeAction) topBarViewModel.openNotice(requireContext())
                }
            }
        }
    }
}
