package manager

/** The member's profile; the invite screen's field injector hands it over, the page shows the member's own. */
class ProfileManager
