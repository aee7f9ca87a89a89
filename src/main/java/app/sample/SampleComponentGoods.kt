package app.sample

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api. No caller reads a field yet. */
class SampleComponentGoods {

    /** A brand of a sample topic (samples/component/topics/{topicId}/brands). */
    data class Brand(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image_url") val imageUrl: String?,
    )
}
