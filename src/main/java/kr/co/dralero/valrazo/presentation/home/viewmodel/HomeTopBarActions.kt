package kr.co.dralero.valrazo.presentation.home.viewmodel

import qi.Action

/** A tab's top bar asked for the cart. */
object ShowCartAction : Action

/** A tab's top bar asked for the menu. */
object ShowMenuAction : Action
