package kr.co.dralero.valrazo.presentation.firstpurchasedeal

/** The welcome deal is offered once per app session. */
class WelcomeDealSessionChecker {
    private var shown = false

    fun shouldShow(): Boolean = !shown

    fun markShown() {
        shown = true
    }
}
