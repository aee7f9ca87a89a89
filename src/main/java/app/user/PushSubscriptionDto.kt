package app.user

/** The member's push flags of users/me/push/subscriptions: `is_<type>_agreed` to true/false. */
class PushSubscriptionDto : HashMap<String, Boolean>()
