package kr.co.dralero.valrazo.presentation.search.viewmodel

import qi.Action

/** A text search of [query] to start. */
data class QueryAction(val query: String) : Action
