package ng

/** A member's name and id. */
data class IdentityPair(val name: String, val id: Int)
