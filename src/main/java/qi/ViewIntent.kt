package qi

/** Marker of what a screen asks its view model to do (MVI intent). */
interface ViewIntent
