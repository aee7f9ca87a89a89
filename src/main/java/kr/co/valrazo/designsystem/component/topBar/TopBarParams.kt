package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The top bar's slots ([TopBarItem]) by the names the review screens use. */
object TopBarParams {
    object Navigation {
        fun Back(onClick: () -> Unit): TopBarItem.Navigation = TopBarItem.Navigation.Back(onClick)
    }

    object Title {
        fun Text(text: String): TopBarItem.Title = TopBarItem.Title.Text(text)
    }
}

/** Top bar of a full screen ([TopBar]): navigation and title. */
@Composable
fun HdsTopBar(
    navigation: TopBarItem.Navigation? = null,
    title: TopBarItem.Title? = null,
    modifier: Modifier = Modifier,
) = TopBar(modifier = modifier, navigation = navigation, title = title)
