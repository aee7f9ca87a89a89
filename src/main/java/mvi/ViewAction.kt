package mvi

/** Marker of an action sent back to the view. */
interface ViewAction
