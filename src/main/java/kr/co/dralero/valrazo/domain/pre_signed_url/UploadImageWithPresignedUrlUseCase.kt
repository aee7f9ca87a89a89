package kr.co.dralero.valrazo.domain.pre_signed_url

import android.content.Context
import android.net.Uri
import app.api.ApiService
import app.presigned.PresignedUrlRequest
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Uploads an image the way the server wants it: ask presigned-urls for an upload address, send
 * the file there as multipart form data, and hand back the address the image is served from.
 */
class UploadImageWithPresignedUrlUseCase(
    private val webservice: ApiService,
    private val context: Context,
) {

    /**
     * Uploads the image at [uri] (a file path, or a content:// or file:// uri) and returns the
     * served URL. Throws when the file can't be read or a request fails.
     */
    suspend fun getSignedUrl(uri: String, type: PreSignedUrlType): String {
        val bytes = readBytes(uri)
        val fileName = Uri.parse(uri).lastPathSegment?.substringAfterLast('/') ?: "image.jpg"
        val answer = webservice.requestPresignedUrl(PresignedUrlRequest(type.type, fileName))
            .use { JsonParser.parseString(it.string()).asJsonObject }
        val data = answer.getAsJsonObject("data") ?: answer
        val uploadUrl = data.get("upload_url")?.asString ?: data.get("url").asString
        val fileUrl = data.get("file_url")?.asString ?: uploadUrl.substringBefore('?')
        val part = MultipartBody.Part.createFormData(
            "file",
            fileName,
            bytes.toRequestBody("image/*".toMediaTypeOrNull())
        )
        val response = webservice.uploadToPresignedUrl(
            uploadUrl,
            MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()
        )
        check(response.isSuccessful) { "upload failed: ${response.code()}" }
        return fileUrl
    }

    /** Same as [getSignedUrl]; the name the correction screen calls. */
    suspend fun uploadImage(imagePath: String, type: PreSignedUrlType): String? =
        getSignedUrl(imagePath, type)

    /**
     * Uploads the images one after the other and returns their served URLs in the same order. Each upload is named by
     * its own file, as in [getSignedUrl]; [originImageNames] are the caller's names for them.
     */
    suspend fun uploadImages(originImageNames: List<String>, selectedImageUris: List<Uri>, type: PreSignedUrlType): List<String> =
        selectedImageUris.map { getSignedUrl(it.toString(), type) }

    private fun readBytes(uri: String): ByteArray {
        val file = File(uri)
        if (file.exists()) {
            return file.readBytes()
        }
        val parsed = Uri.parse(uri)
        if (parsed.scheme == "file") {
            return File(requireNotNull(parsed.path)).readBytes()
        }
        return requireNotNull(context.contentResolver.openInputStream(parsed)) { "cannot read $uri" }
            .use { it.readBytes() }
    }
}
