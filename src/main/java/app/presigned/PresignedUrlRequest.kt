package app.presigned

import com.google.gson.annotations.SerializedName

/** Body of POST presigned-urls: what the upload is for and the file's name. */
data class PresignedUrlRequest(
    @SerializedName("type") val type: String,
    @SerializedName("file_name") val fileName: String,
)
