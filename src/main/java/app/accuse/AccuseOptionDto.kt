package app.accuse

import com.google.gson.annotations.SerializedName

/** A report reason the app reads through app/api. */
class AccuseOptionDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
)
