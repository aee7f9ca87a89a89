package mvi

/** Marker of an action that changes what the screen shows. */
interface UiAction
