package app.imagesize

import android.util.Size
import io.reactivex.rxjava3.core.Single

/** The pixel size of the image at a url. */
interface ImageSizeSource {
    fun loadImageSize(imageUrl: String): Single<Size>
}
