package model

/** The member's settings as users/me/settings takes and returns them. */
class UserSettings
