package kr.co.dralero.valrazo.presentation.common.view

/** The benefit main tab's screen, named for the logs. */
interface BenefitTabScreen {
    fun getScreenName(): String?
}
