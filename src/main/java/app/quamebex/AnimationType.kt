/*
 * Converts between integer animation codes and enum constants in both directions, and any unknown
 * code falls back to DEFAULT_TYPE.
 */
package app.quamebex

enum class AnimationType(private val type: Int) {
    DEFAULT_TYPE(-1),
    GIF_TYPE(0),
    PNG_TYPE(1);

    companion object {
        /**
         * Scans values() in declaration order, so 1 gives PNG_TYPE and 7 gives DEFAULT_TYPE (-1).
         */
        fun fromType(type: Int): AnimationType {
            values().forEach {
                if (it.type == type) return it
            }
            return DEFAULT_TYPE
        }

        fun getType(type: AnimationType): Int {
            return type.type
        }
    }

}
