package dto

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** One member's daily attendance, kept in the preferences as a JSON list. */
data class UserAttendance(val userId: String, val attendance: DailyLoginRecord) {
    companion object {
        fun parse(json: String): List<UserAttendance> =
            Gson().fromJson(json, object : TypeToken<List<UserAttendance>>() {}.type)

        fun serialize(list: List<UserAttendance>): String = Gson().toJson(list)
    }
}
