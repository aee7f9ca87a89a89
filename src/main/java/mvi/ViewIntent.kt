package mvi

/** Marker of what a screen asks its view model to do (MVI intent). */
interface ViewIntent

/** Same as [ViewIntent]. */
typealias BaseViewIntent = ViewIntent

/** Same as [ViewIntent]. */
typealias UiIntent = ViewIntent
