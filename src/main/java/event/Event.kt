package event

import base.Resource

/** A value to be handled once (getContentIfNotHandled), e.g. "close the screen". */
class Event<out T>(content: T) : Resource<T>(content)
