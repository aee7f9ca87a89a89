/*
 * Fetches a slice of a product's images and turns it into list items for display. loadGoodsImage
 * stores the first emission, or an entity with two empty lists on error. getGoodsImageItems reads
 * the expanded flag to build either every image plus a Collapse item, or only the first image.
 * getImageItems builds notice images. Image requests sit in their own CompositeDisposable, which
 * resetRequests can replace without touching the base class's other subscriptions.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.domain.shopping.usecase.GoodsImageEntity
import kr.co.dralero.valrazo.domain.shopping.usecase.ProductImageSliceUseCase
import kr.co.dralero.valrazo.productdetail.view.goods.GoodsImageItem
import rx.applySchedulers
import timber.log.Timber

internal class GoodsImageViewModel(
    private val getGoodsImageUseCase: ProductImageSliceUseCase,
) : BaseViewModel() {

    private val goodsImageData = MutableLiveData<GoodsImageEntity>()

    val goodsImage: LiveData<GoodsImageEntity> = goodsImageData

    private val expanded = MutableLiveData<Boolean>(false)

    private lateinit var requests: CompositeDisposable

    fun getExpanded() = expanded

    init {
        resetRequests()
    }

    /**
     * Disposing the old container cancels pending image loads. The new one is also added to the
     * base container, so it is disposed along with the view model.
     */
    fun resetRequests() {
        if (::requests.isInitialized) {
            requests.dispose()
        }

        requests = CompositeDisposable().also {
            compositeDisposable().add(it)
        }
    }

    fun loadGoodsImage(productId: Int, imageListOffset: Int, imageListSize: Int) {
        // The use case may return null, in which case nothing is requested and the current value
        // stays.
        getGoodsImageUseCase.sliceGoodsImages(productId, imageListOffset, imageListSize)
            ?.take(1)
            ?.applySchedulers()
            ?.subscribe({
                goodsImageData.value = it
            }, {
                Timber.e(it)
                goodsImageData.value = GoodsImageEntity(emptyList(), emptyList())
            })?.addTo(requests)
    }

    fun getGoodsImageItems(): List<GoodsImageItem> {
        return mutableListOf<GoodsImageItem>().apply {
            // Three URLs give three ExpandedImage items plus Collapse when expanded, or one
            // CollapsedImage when collapsed. With no data, the result is an empty list.
            if (expanded.value == true) {
                goodsImageData.value?.imgUrls?.map { GoodsImageItem.ExpandedImage(it) }?.apply {
                    addAll(this)
                    add(GoodsImageItem.Collapse)
                }
            } else {
                goodsImageData.value?.imgUrls?.firstOrNull()?.let {
                    add(GoodsImageItem.CollapsedImage(it))
                }
            }
        }

    }

    fun getImageItems(): List<GoodsImageItem> {
        return mutableListOf<GoodsImageItem>().apply {
            goodsImageData.value?.imageNoticeUrl?.forEach {
                add(GoodsImageItem.NoticeImage(it))
            }
        }
    }
}
