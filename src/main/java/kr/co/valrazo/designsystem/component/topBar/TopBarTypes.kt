package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** The left and middle slots of a full screen's top bar, as a screen names them. */
object TopBarTypes {
    sealed class NavigationTypeRes {
        class Back(val onBackClick: () -> Unit) : NavigationTypeRes()
    }

    sealed class MidTypeRes {
        /** The title; tapping it calls [onClick]. */
        class Text(val text: String, val onClick: () -> Unit = {}) : MidTypeRes()
    }
}

/** Top bar of a full screen given by its slot types. */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    navigationType: TopBarTypes.NavigationTypeRes,
    middleType: TopBarTypes.MidTypeRes,
) {
    val navigation = when (navigationType) {
        is TopBarTypes.NavigationTypeRes.Back -> TopBarItem.Navigation.Back(navigationType.onBackClick)
    }
    when (middleType) {
        is TopBarTypes.MidTypeRes.Text -> TopBar(
            modifier = modifier.clickable(role = Role.Button, onClick = middleType.onClick),
            navigation = navigation,
            title = TopBarItem.Title.Text(middleType.text),
        )
    }
}
