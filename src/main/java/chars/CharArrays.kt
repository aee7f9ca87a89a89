package chars

/** The characters as a String, or null when there are none. */
fun CharArray.toStringOrNull(): String? = if (isEmpty()) null else String(this)
