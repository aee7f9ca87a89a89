package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

/** The sheets open over the product screen (their tags), cleared when another product opens. */
class ProductDetailModalViewModel : ViewModel() {

    private val modalState = mutableStateListOf<String>()

    fun getModalState(): SnapshotStateList<String> = modalState
}
