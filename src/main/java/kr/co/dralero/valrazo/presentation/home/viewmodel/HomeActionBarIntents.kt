package kr.co.dralero.valrazo.presentation.home.viewmodel

import qi.Action
import qi.ViewIntent

/** Starts reading the landing status for the new-notice mark (HomeActionBarViewModel). */
object ObserveStatusLandingIntent : ViewIntent

/** The top bar's cart tap. */
object OpenCartIntent : ViewIntent

/** The top bar's notice tap. */
object OpenNoticeIntent : ViewIntent

/** Reads the cart count again. */
object FetchCartCountIntent : ViewIntent

/** Reads the new-notice mark again from the saved times. */
object UpdateLoadingIntent : ViewIntent

object ObserveStatusLandingAction : Action

/** Handed to the tab as a UI event: it opens the cart. */
object OpenCartAction : Action

/** Handed to the tab as a UI event: it opens the notices. */
object OpenNoticeAction : Action

object FetchCartCountAction : Action

object UpdateLoadingAction : Action
