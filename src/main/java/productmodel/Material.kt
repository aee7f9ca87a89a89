package productmodel

/** A functional material of a food. */
data class Material(val name: String, val description: String?)
