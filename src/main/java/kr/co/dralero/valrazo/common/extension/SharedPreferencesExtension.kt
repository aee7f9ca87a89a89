package kr.co.dralero.valrazo.common.extension

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The string list kept under [key] as a JSON array (as UserDataManager writes the recent keywords); empty when none or unreadable. */
fun SharedPreferences.getStringList(key: String): List<String> =
    getString(key, null)?.let {
        runCatching { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }.getOrNull()
    }.orEmpty()
