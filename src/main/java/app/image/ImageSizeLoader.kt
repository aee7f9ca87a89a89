package app.image

import android.util.Size
import app.download.ImageDownloader
import app.imagesize.ImageSizeSource
import app.rx.RxConverter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.IOException
import kr.co.dralero.valrazo.common.extension.readImageDimensions

class ImageSizeLoader(
    private val imageDownloader: ImageDownloader
) : ImageSizeSource {

    // Any failure while reading the size yields an empty (0x0) size.
    override fun loadImageSize(imageUrl: String): Single<Size> {
        return RxConverter.convert(Single.create<Size> { downloadImageSize(imageUrl, it) }).onErrorReturn { emptySize() }
    }

    private fun downloadImageSize(imageUrl: String, emitter: SingleEmitter<Size>) {
        try {
            val downloadedImage = imageDownloader.downloadImage(imageUrl)
            try {
                val imageSize = downloadedImage.readImageDimensions()
                // The first value becomes the width and the second the height.
                emitter.onSuccess(Size(imageSize.first, imageSize.second))
            } finally {
                // The file is deleted once the size has been emitted or reading it has failed.
                imageDownloader.deleteFile(downloadedImage)
            }
        } catch (e: IOException) {
            // Other exceptions thrown inside Single.create are also routed to onError by RxJava,
            // so they too end as 0x0.
            emitter.onError(e)
        }
    }

    private fun emptySize() = Size(0, 0)
}
