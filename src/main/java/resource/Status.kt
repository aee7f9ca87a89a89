package resource

/** How a request of [Resource] ended. */
sealed class Status {
    object Success : Status()
    object Error : Status()
}

val Resource<*>.status: Status get() = if (isSuccess) Status.Success else Status.Error
