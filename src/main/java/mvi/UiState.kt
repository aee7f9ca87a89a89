package mvi

/** Marker of a screen state. */
interface UiState
