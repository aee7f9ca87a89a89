package kr.co.dralero.valrazo.presentation.model

/** What a Compose screen asks its view model to do (dispatchIntent). */
interface ViewIntent
