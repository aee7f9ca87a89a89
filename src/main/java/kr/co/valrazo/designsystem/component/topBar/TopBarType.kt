package kr.co.valrazo.designsystem.component.topBar

/** The top bar's items by their place: the leading navigation and the centred title. */
object TopBarType {
    object Leading {
        fun Back(onClick: () -> Unit): TopBarItem.Navigation = TopBarItem.Navigation.Back(onClick)
    }

    object Center {
        fun Text(text: String): TopBarItem.Title = TopBarItem.Title.Text(text)
    }
}
