/*
 * Lets a Gson that has this adapter registered read User by handing the element to a fresh, plain
 * Gson instance.
 */
package kr.co.dralero.valrazo.data.user

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import entity.User
import java.lang.reflect.Type

/** Reads the user JSON an older app version stored. */
class UserDeserializer : JsonDeserializer<User> {
    /**
     * The plain Gson carries none of the caller's registered adapters or settings, so parsing here
     * does not come back into this deserializer.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): User =
        Gson().fromJson(json, User::class.java)
}
