package rg

/** A member's point balance; -1 while it is not known. */
data class Point(val value: Int)
