package rg

/** The key of the next page, null at the end. */
data class NextKey(val value: String?)
