package kr.co.dralero.valrazo.presentation.search.viewmodel

import qi.ViewIntent

/** The screen asks for a text search of [query]. */
data class QueryIntent(val query: String) : ViewIntent
