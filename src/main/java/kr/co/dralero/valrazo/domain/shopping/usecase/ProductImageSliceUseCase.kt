/*
 * Loads one goods record, cuts each of its image URLs into slice files, and replaces the entity's
 * URL list with the slice paths. sliceAllUrls runs sliceSingleImage for every URL on the
 * computation scheduler, mapSliceLists restores source order, and mapSliceRatio merges
 * neighbouring slices through mergeImageFiles so each file nears width times the ratio. Files are
 * rewritten and deleted during merging, so the path list and the disk must stay in step. A failure
 * falls back to the entity with its original URLs.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import android.content.Context
import logging.AppLogger
import kr.co.dralero.valrazo.common.extension.decodeRegion
import kr.co.dralero.valrazo.common.extension.decodeRegionSampled
import kr.co.dralero.valrazo.common.extension.imageSize
import kr.co.dralero.valrazo.common.extension.mergeBitmaps
import kr.co.dralero.valrazo.common.extension.toFile
import kr.co.dralero.valrazo.common.extension.writeBitmap
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductGoodsPairUseCase
import oa.applyDefaults
import io.reactivex.Observable
import java.io.IOException
import wc.ImageSlicer

class ProductImageSliceUseCase(
    val getProductGoodsPairUseCase: GetProductGoodsPairUseCase,
    private val context: Context
) {

    fun sliceGoodsImages(
        goodsId: Int,
        expectedImageWidth: Int,
        expectedImageHeight: Int
    ): Observable<GoodsImageEntity>? {
        // Only the first emission of the fetch is used, and a null fetch makes the whole result
        // null. The ratio is height over width, e.g. 1500/1000 gives 1.5.
        return getProductGoodsPairUseCase.fetch(
            null,
            goodsId,
            null
        )?.take(1L)?.map { with(GoodsImageEntity) { it.fromResponse() } }?.flatMap { entity ->
            sliceAllUrls(
                goodsId.toString(),
                expectedImageHeight.toFloat() / expectedImageWidth,
                entity.imgUrls
            ).map { entity.copy(imgUrls = it) }.doOnError {
                // Slicing errors are logged here and then replaced by the unsliced entity, so the
                // caller never sees them.
                AppLogger.log("error on slice image (goodsId : $goodsId)")
                AppLogger.recordException(it)
            }.applyDefaults().onErrorReturnItem(entity)
        }
    }

    private fun sliceAllUrls(
        goodsId: String,
        ratio: Float,
        urls: List<String>
    ): Observable<List<String>> {
        // Each URL carries its index because the parallel inner sources can finish out of order;
        // mapSliceLists sorts by that index.
        return Observable.fromIterable(urls.indices).map {
            it to urls[it]
        }
            .flatMap { (index, url) -> sliceSingleImage(goodsId, ratio, index, url) }
            .toList()
            .toObservable()
            .let { mapSliceLists(it) }
            .let { mapSliceRatio(it, ratio) }
    }

    private fun sliceSingleImage(
        goodsId: String,
        ratio: Float,
        index: Int,
        url: String
    ): Observable<Pair<Int, List<String>>> {
        return Observable.create<Pair<Int, List<String>>> { emitter ->
            try {
                // Output goes under goodsId/NNN, e.g. goods 42, image 7 uses 42/007.
                val slices = sliceImage(
                    ratio,
                    "$goodsId/${formatIndex(index)}",
                    url
                )
                emitter.onNext(index to slices)
            } catch (exception: IOException) {
                AppLogger.recordException(Exception("fail imageSlicing cause : ${exception.message}"))
                // An unsupported format keeps the original URL as this image's only entry; any
                // other IOException errors the whole list.
                if (isUnsupportedFormat(exception)) {
                    emitter.onNext(index to listOf(url))
                } else {
                    emitter.onError(exception)
                }
            }
            emitter.onComplete()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
    }

    @Throws(IOException::class)
    private fun sliceImage(
        ratio: Float,
        path: String,
        url: String
    ): List<String> {
        return ImageSlicer(context, path, ratio).slice(url)
    }

    private fun isUnsupportedFormat(exception: IOException): Boolean {
        return exception.message == "Image format not supported"
    }

    // Orders the sliced results by their source index and joins them into one list.
    private fun mapSliceLists(upstream: Observable<List<Pair<Int, List<String>>>>): Observable<List<String>> {
        return upstream
            .map { it.sortedWith(PairFirstComparator()) }
            .map { sorted -> sorted.map { it.second } }
            .map { it.flatten() }
    }

    private fun mapSliceRatio(
        task: Observable<List<String>>,
        ratio: Float
    ): Observable<List<String>> {
        return task.map { paths ->
            val mergedPaths = mutableListOf<String>()
            for (path in paths) {
                // Merging needs both the last kept path and this one to exist as files, so kept
                // original URLs pass through unchanged.
                val headPath = mergedPaths.lastOrNull()
                if (headPath != null && headPath.toFile().exists() && path.toFile().exists()) {
                    mergeImageFiles(ratio, headPath, path)
                    // The whole tail image was moved into the head image.
                    if (!path.toFile().exists()) continue
                }
                mergedPaths.add(path)
            }
            mergedPaths
        }
    }

    // Fills the head image up to width * ratio with the top of the tail image;
    // the rest of the tail stays in its file, which is deleted once used up.
    private fun mergeImageFiles(
        ratio: Float,
        originalImgPath: String,
        tailSliceImgPath: String
    ) {
        val headFile = originalImgPath.toFile()
        val tailFile = tailSliceImgPath.toFile()
        val headSize = headFile.imageSize()
        val tailSize = tailFile.imageSize()
        // The head's target height is its width times ratio, e.g. width 1000 and ratio 1.5 give
        // 1500.
        val headOriginalHeight =
            (headSize.first.toFloat() * ratio).toInt()
        val headModifyHeight = headSize.second
        val tailModifyHeight = tailSize.first
        val tailHeight = tailSize.second
        // Rows taken from the tail: all of it if it fits the gap, else just the gap; a 1200-row
        // head leaves 300, so an 800-row tail gives 300 and a 200-row tail gives 200.
        val modifyTailStartY =
            if (tailHeight <= headOriginalHeight - headModifyHeight) {
                tailHeight
            } else {
                headOriginalHeight - headModifyHeight
            }

        val headBitmap = headFile.decodeRegion(
            0,
            0,
            headSize.first,
            headModifyHeight
        )
        val tailBitmap = tailFile.decodeRegionSampled(
            startY = 0,
            endX = tailModifyHeight,
            endY = modifyTailStartY
        )

        if (headBitmap != null && tailBitmap != null) {
            val mergedBitmap =
                headBitmap.mergeBitmaps(tailBitmap) ?: return

            headFile.writeBitmap(mergedBitmap)

            // A tail used whole is deleted, which makes mapSliceRatio skip it; otherwise the tail
            // file keeps only rows from modifyTailStartY down, e.g. 300 to 800.
            if (modifyTailStartY == tailHeight) {
                tailFile.delete()
            } else {
                val modifyTailBitmap = tailFile.decodeRegionSampled(
                    startY = modifyTailStartY,
                    endX = tailModifyHeight,
                    endY = tailHeight
                ) ?: return

                tailFile.writeBitmap(modifyTailBitmap)
            }
        }
    }

    private fun formatIndex(index: Int): String {
        // Zero-pads to three digits, e.g. 7 becomes 007.
        return String.format("%03d", index)
    }
}
