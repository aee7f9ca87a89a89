package qi

/** Marker of an intent sent from the UI. */
interface UiIntent
