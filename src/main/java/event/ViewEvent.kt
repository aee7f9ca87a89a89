package event

/** A one-off event a view model hands to its screen. */
interface ViewEvent
