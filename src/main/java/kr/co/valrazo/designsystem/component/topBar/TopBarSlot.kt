package kr.co.valrazo.designsystem.component.topBar

/** What a [TopBarComponent.TopBar] shows in its parts. */
sealed interface TopBarSlot {
    sealed interface Center : TopBarSlot {
        /**
         * The search field: [hint] (a recommended keyword or the default hint). Tapping the keyword
         * calls [onKeywordClick], the rest of the field [onSearchClick].
         */
        data class SearchBar(
            val hint: String,
            val onSearchClick: () -> Unit,
            val onKeywordClick: () -> Unit = onSearchClick,
        ) : Center
    }

    sealed interface End : TopBarSlot {
        /** The cart button with [text] as its badge (none when null or empty). */
        data class Actions(
            val text: String?,
            val onClick: () -> Unit,
        ) : End
    }
}
