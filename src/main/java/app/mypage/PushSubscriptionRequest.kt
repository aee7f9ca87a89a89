package app.mypage

/** The push flags to change (`is_<type>_agreed` to true/false); the server keeps the others. */
class PushSubscriptionRequest(flags: Map<String, Boolean>) : HashMap<String, Boolean>(flags)
