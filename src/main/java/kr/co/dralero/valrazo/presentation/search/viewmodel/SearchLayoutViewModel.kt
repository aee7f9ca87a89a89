/*
 * Extends GoodsSearchViewModel with a mutable slot for a composable's layout coordinates, which
 * stays null until something assigns it.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository

class SearchLayoutViewModel(commerceRepository: CommerceRepository) : GoodsSearchViewModel(commerceRepository) {

    var layoutCoordinates: LayoutCoordinates? = null
}
