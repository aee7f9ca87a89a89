package cache

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/** Answers kept by key: each key is a stream that gives its latest answer and every answer put after it. */
class ResultCache<K : Any> {

    private val subjects = ConcurrentHashMap<K, BehaviorSubject<Any>>()

    /** Makes sure [key] has its stream. */
    fun validateKey(key: K) {
        subject(key)
    }

    fun put(key: K, value: Any) = subject(key).onNext(value)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: K): Observable<T> = subject(key).map { it as T }

    private fun subject(key: K) = subjects.getOrPut(key) { BehaviorSubject.create() }
}
