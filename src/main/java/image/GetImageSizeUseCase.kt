package image

import android.util.Size
import app.imagesize.ImageSizeSource
import io.reactivex.Single

/** The size of a banner image, for the pager's ratio (RxJava 2, as the view models chain it). */
class GetImageSizeUseCase(private val imageSizeSource: ImageSizeSource) {

    fun sizeFor(imageUrl: String): Single<Size> = Single.create { emitter ->
        val call = imageSizeSource.loadImageSize(imageUrl).subscribe(emitter::onSuccess, emitter::tryOnError)
        emitter.setCancellable { call.dispose() }
    }

    /** The size when there is no image: 0x0, which the pager reads as its default ratio. */
    fun defaultSize(): Single<Size> = Single.just(Size(0, 0))
}
