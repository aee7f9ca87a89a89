/*
 * A string-keyed parameter map whose addParam returns itself so puts can be chained.
 */
package kr.co.dralero.valrazo.presentation.log

class EventParams() : HashMap<String, Any?>() {
    constructor(key: String, value: Any?) : this() {
        put(key, value)
    }

    fun addParam(key: String, value: Any?): EventParams {
        put(key, value)
        return this
    }

    companion object
}
