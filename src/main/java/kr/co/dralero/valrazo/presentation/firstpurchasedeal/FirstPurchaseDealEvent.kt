package kr.co.dralero.valrazo.presentation.firstpurchasedeal

/** What a screen asks of [FirstPurchaseDealViewModel]. */
sealed class FirstPurchaseDealEvent {
    /** Reads the deal once, when the screen opens. */
    object Load : FirstPurchaseDealEvent()

    /** Reads the deal again (the screen came back, e.g. after a purchase). */
    object Refresh : FirstPurchaseDealEvent()
}
