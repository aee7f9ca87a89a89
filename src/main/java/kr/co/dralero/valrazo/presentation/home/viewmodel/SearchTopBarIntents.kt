package kr.co.dralero.valrazo.presentation.home.viewmodel

import mvi.Action
import mvi.ViewIntent

/** Starts collecting the recommended keywords of the search bar (SearchTopBarViewModel). */
interface InitIntent : ViewIntent

/** Shows the next recommended keyword. */
interface Tick : ViewIntent

/** The current tab was selected again: the screen scrolls back up. */
object OnActivityReselectedIntent : ViewIntent

/** The home sub-tab of the home tab is on screen. */
object HomeTabSelected : InitIntent

/** Another sub-tab of the home tab is on screen. */
object HomeTabDeselected : Tick

/** A screen with the search bar loads its keywords. */
object LoadRecommendKeywords : InitIntent

/** A screen with the search bar shows another keyword. */
object RefreshRecommendKeyword : Tick

object LoadActivity : Action

object NextKeyword : Action

object Reset : Action

object MarkRefreshed : Action
