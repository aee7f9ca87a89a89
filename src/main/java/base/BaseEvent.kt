package base

/** A value sent once through a LiveData; same rules as [Resource]. */
class BaseEvent<out T>(data: T) : Resource<T>(data)
