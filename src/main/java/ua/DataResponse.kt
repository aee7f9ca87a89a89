package ua

import com.google.gson.annotations.SerializedName

/** An answer carrying only its data. */
class DataResponse<T>(@SerializedName("data") private val data: T? = null) {
    fun body(): T? = data
}
