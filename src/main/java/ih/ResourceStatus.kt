package ih

/** The state of a load, as the screen reads it. */
sealed class ResourceStatus {

    /** The load failed. */
    data class ErrorState(val throwable: Throwable? = null) : ResourceStatus()
}
