package app.download

import java.io.File
import java.net.URL

/** Downloads an image into a file of [directory], for reading its size. */
class ImageDownloader(private val directory: File) {

    fun downloadImage(imageUrl: String): File {
        val file = File.createTempFile("image", null, directory)
        try {
            URL(imageUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        return file
    }

    fun deleteFile(file: File) {
        file.delete()
    }
}
