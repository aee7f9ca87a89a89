package qi

/** Marker of a one-shot effect the view carries out. */
interface ViewEffect
