package mvi

/** Marker of the states and effects a view model hands to its screen. */
interface UiMarker
