package kr.co.dralero.valrazo.presentation.main.model

/** The sub-tabs of the home tab, in the order they are shown. */
enum class HomeSubTab {
    HOME,
    RANKING,
    EVENT,
    DEAL_EVENT,
    AWARD,
    MAKEUP,
    POPUP_STORE
}
