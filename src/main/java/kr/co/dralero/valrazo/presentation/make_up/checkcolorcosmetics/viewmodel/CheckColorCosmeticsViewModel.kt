/*
 * load fetches the product's shades and fills the info, colour-set, other-colour and pigment
 * LiveData from them. Only after that succeeds does it request similar-colour products, so the two
 * calls run in sequence. loading turns true at the start and turns false when the second call
 * succeeds or when either call fails. On failure, onError also posts an ErrorState UiResult. The
 * shades list is kept so isMultiSkintone, otherColorCount and currentColorSet can be read later.
 * Before the first load completes, these return false, 0 and null.
 */
package kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.makeuplab.MakeupLabShadeDto
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.ColorCosmeticsInfo
import model.ColorSet
import model.OtherColorProduct
import model.PigmentGraph
import model.SimilarColorProduct
import state.UiState

/**
 * The check-colour screen of a makeup product: its shades (the first is the product's own colour, the rest are its
 * other colours) and the products of a similar colour.
 */
class CheckColorCosmeticsViewModel(private val apiService: ApiService) : BaseViewModel() {

    /** How a request ended; the screen reacts to [UiState.ErrorState]. */
    class UiResult(private val state: UiState) {
        fun state() = state
    }

    private val colorCosmeticsInfo = MutableLiveData<ColorCosmeticsInfo>()
    private val pigmentColors = MutableLiveData<List<PigmentGraph>>()
    private val pigmentResult = MutableLiveData<Int?>()
    private val colorSet = MutableLiveData<ColorSet>()
    private val uiResult = MutableLiveData<UiResult>()
    private val loading = MutableLiveData<Boolean>()
    private val otherColorProducts = MutableLiveData<List<OtherColorProduct>>()
    private val similarColorProducts = MutableLiveData<List<SimilarColorProduct>>()
    /**
     * Replaced, not merged, on each successful shade response. It stays empty if the shade call
     * fails.
     */
    private var shades: List<MakeupLabShadeDto> = emptyList()

    fun colorCosmeticsInfo(): LiveData<ColorCosmeticsInfo> = colorCosmeticsInfo
    fun pigmentColorsLiveData(): LiveData<List<PigmentGraph>> = pigmentColors
    fun pigmentResultLiveData(): LiveData<Int?> = pigmentResult
    fun colorSetLiveData(): LiveData<ColorSet> = colorSet
    fun uiResult(): LiveData<UiResult> = uiResult
    fun loadingState(): LiveData<Boolean> = loading
    fun otherColorProductsLiveData(): LiveData<List<OtherColorProduct>> = otherColorProducts
    fun similarColorProductsLiveData(): LiveData<List<SimilarColorProduct>> = similarColorProducts

    /** The shades are shown on more than one skin tone. */
    fun isMultiSkintone(): Boolean = shades.mapNotNull { it.skinTone?.id }.distinct().size > 1

    /**
     * One shade is the product's own, so 5 shades give 4 other colours. coerceAtLeast keeps an
     * empty list at 0 instead of -1.
     */
    fun otherColorCount(): Int = (shades.size - 1).coerceAtLeast(0)

    /** The product's own shade on its skin tone; null before the shades are loaded. */
    fun currentColorSet(): ColorSet? = shades.firstOrNull()?.let {
        // A missing colour falls back to black and a missing skin tone to white, so ColorSet
        // always gets non-null strings. The shade colour fills four of its five slots, and the
        // fourth slot holds the skin tone.
        val color = it.color ?: "#000000"
        ColorSet(color, color, color, it.skinTone?.color ?: "#FFFFFF", color)
    }

    fun load(productId: Int) {
        // Stays true across both requests, because only loadSimilarColorProducts or onError sets
        // it back to false.
        loading.value = true
        // Results are observed on the main thread because MutableLiveData.value may only be set
        // there.
        compositeDisposable.add(apiService.getMakeupLabShades(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                shades = response.data.orEmpty()
                // Product info comes only from the first shade. If that shade has no product,
                // colorCosmeticsInfo keeps its previous value.
                shades.firstOrNull()?.product?.let {
                    colorCosmeticsInfo.value = ColorCosmeticsInfo(it.brand?.name.orEmpty(), it.name.orEmpty(), it.imageUrl)
                }
                // Posted only when at least one shade exists, so an empty response leaves any
                // earlier colour set in place.
                currentColorSet()?.let { colorSet.value = it }
                // Every shade after the first becomes an other colour. A shade with no product id
                // falls back to the requested productId.
                otherColorProducts.value = shades.drop(1).map { OtherColorProduct(it.product?.id ?: productId, it.name.orEmpty(), it.color ?: "#000000") }
                // Every shade, including the first, is graphed. A missing pigment count becomes 0.
                pigmentColors.value = shades.map { PigmentGraph(it.name.orEmpty(), it.color ?: "#000000", it.pigmentCount ?: 0) }
                // Null when the response has no shades.
                pigmentResult.value = shades.firstOrNull()?.pigmentCount
                // Chained here so the similar-products call starts only after the shades succeed.
                // A failed shade call never triggers it.
                loadSimilarColorProducts(productId)
            }, { onError() }))
    }

    private fun loadSimilarColorProducts(productId: Int) {
        compositeDisposable.add(apiService.getMakeupLabSimilarProducts(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                similarColorProducts.value = response.data.orEmpty()
                    .map { SimilarColorProduct(it.id, it.name.orEmpty(), it.brand?.name.orEmpty(), it.shadeName.orEmpty()) }
                // This is the only place loading goes false on success. An error in either call
                // reaches onError instead.
                loading.value = false
            }, { onError() }))
    }

    /**
     * Shared by both requests, so the screen cannot tell which one failed.
     */
    private fun onError() {
        loading.value = false
        uiResult.value = UiResult(UiState.ErrorState)
    }
}
