package qi

/** Marker of an event a composable sends up to its screen. */
interface UiEvent
