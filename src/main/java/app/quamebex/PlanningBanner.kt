package app.quamebex

/** The planning banner of the QuameBex event. No caller reads a field yet. */
class PlanningBanner
