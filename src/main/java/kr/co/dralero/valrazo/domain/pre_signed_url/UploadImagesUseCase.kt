package kr.co.dralero.valrazo.domain.pre_signed_url

import android.net.Uri

/** Uploads a review's photos through presigned urls and returns their served urls, in order. */
class UploadImagesUseCase(private val uploader: UploadImageWithPresignedUrlUseCase) {
    suspend fun upload(fileNames: List<String>, uris: List<Uri>, type: PreSignedUrlType): List<String> =
        uploader.uploadImages(fileNames, uris, type)
}
