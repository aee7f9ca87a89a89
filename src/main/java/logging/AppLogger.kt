package logging

import timber.log.Timber

/**
 * The app's log, written through Timber. Messages may be strings or throwables; [tag] and
 * [channel] give a logger that writes under a tag, [logger] is this log itself.
 */
object AppLogger {

    /** This log, for callers that reach it as `AppLogger.logger`. */
    @JvmStatic
    val logger: AppLogger get() = this

    /** A logger that writes every line under [tag]. */
    class Tagged(private val tag: String) {
        fun d(message: Any?, vararg args: Any?) = write(android.util.Log.DEBUG, tag, message, args)
        fun i(message: Any?, vararg args: Any?) = write(android.util.Log.INFO, tag, message, args)
        fun w(message: Any?, vararg args: Any?) = write(android.util.Log.WARN, tag, message, args)
        fun e(message: Any?, vararg args: Any?) = write(android.util.Log.ERROR, tag, message, args)
        fun debug(message: Any?, vararg args: Any?) = d(message, *args)
        fun info(message: Any?, vararg args: Any?) = i(message, *args)
        fun warn(message: Any?, vararg args: Any?) = w(message, *args)
        fun error(message: Any?, vararg args: Any?) = e(message, *args)
        fun log(message: Any?, vararg args: Any?) = d(message, *args)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun tagged(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun channel(name: String): Tagged = Tagged(name)

    @JvmStatic
    fun d(message: Any?, vararg args: Any?) = write(android.util.Log.DEBUG, null, message, args)

    @JvmStatic
    fun i(message: Any?, vararg args: Any?) = write(android.util.Log.INFO, null, message, args)

    @JvmStatic
    fun w(message: Any?, vararg args: Any?) = write(android.util.Log.WARN, null, message, args)

    @JvmStatic
    fun e(message: Any?, vararg args: Any?) = write(android.util.Log.ERROR, null, message, args)

    @JvmStatic
    fun debug(message: Any?, vararg args: Any?) = d(message, *args)

    @JvmStatic
    fun info(message: Any?, vararg args: Any?) = i(message, *args)

    @JvmStatic
    fun warn(message: Any?, vararg args: Any?) = w(message, *args)

    @JvmStatic
    fun error(message: Any?, vararg args: Any?) = e(message, *args)

    @JvmStatic
    fun log(message: Any?, vararg args: Any?) = d(message, *args)

    @JvmStatic
    fun logFormatted(message: String, vararg args: Any?) = d(message, *args)

    @JvmStatic
    fun logError(throwable: Throwable?) = e(throwable)

    /** Records a handled exception (the crash reporter's non-fatal); here it goes to the error log. */
    @JvmStatic
    fun recordException(throwable: Throwable?) = e(throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) = e(throwable)

    private fun write(priority: Int, tag: String?, message: Any?, args: Array<out Any?>) {
        val tree: Timber.Tree = if (tag != null) Timber.tag(tag) else Timber.Forest
        when (message) {
            is Throwable -> tree.log(priority, message)
            else -> tree.log(priority, message.toString(), *args)
        }
    }
}
