package kr.co.dralero.valrazo.presentation.productdetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import review.EffectFeeling
import timber.log.Timber

/** Asks for the effect feelings of the product picked on the review/ingredient tab. */
class FetchEffectFeelings(val product: ReviewProductEntity)

/**
 * The effect score of the review/ingredient tab: the effects reviewers felt with the selected product
 * (products/{id}/effects), each with its share of the mentions.
 */
class ProductDetailViewModel(private val apiService: ApiService) : ViewModel() {

    private val mutableEffectFeelings = MutableStateFlow<List<EffectFeeling>>(emptyList())
    val effectFeelings: StateFlow<List<EffectFeeling>> = mutableEffectFeelings

    fun dispatch(intent: FetchEffectFeelings) {
        viewModelScope.launch {
            // A failed request leaves the section hidden (no feelings).
            val effects = try {
                apiService.getProductEffects(intent.product.id).data.orEmpty()
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
            val total = effects.sumOf { it.count }
            mutableEffectFeelings.value = effects.map {
                EffectFeeling(it.name, if (total == 0) 0 else it.count * 100 / total)
            }
        }
    }
}
