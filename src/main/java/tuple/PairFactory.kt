package tuple

/** Key-value pairs for the Java-style log calls. */
object PairFactory {

    @JvmStatic
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
