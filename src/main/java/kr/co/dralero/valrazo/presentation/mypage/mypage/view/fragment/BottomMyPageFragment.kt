package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageEvent
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState

@AndroidEntryPoint
class BottomMyPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            val snackBarHostState = remember { SnackbarHostState() }
            // This scope lives as long as the composition, unlike the effect's own scope, which is
            // cancelled each time its key changes.
            val coroutineScope = rememberCoroutineScope()
            val permissionsSnackBarState = remember {
                PermissionSnackBarState(
                    snackbarHostState = snackBarHostState,
                    onNavigateToSetting = ::navigateNotificationSetting
                )
            }
            // Null until the first emission, so the when below takes its else branch and nothing
            // is shown at start.
            val snackBarVisibility by viewActionFlow.collectAsState(initial = null)

            // Show or dismiss the permission snack bar whenever the visibility event changes
            LaunchedEffect(snackBarVisibility) {
                // An emission equal to the previous one does not restart the effect, so it will
                // not show the snack bar again.
                when (snackBarVisibility) {
                    is MyPageEvent.ShowPermissionSnackBar -> permissionsSnackBarState.show(coroutineScope)
                    is MyPageEvent.HidePermissionSnackBar -> permissionsSnackBarState.dismiss()
                    else -> Unit
                }
            }
        }
    }
}
