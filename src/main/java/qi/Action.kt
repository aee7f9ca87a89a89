package qi

/** Marker of what a view model carries out for an intent (MVI action). */
interface Action
