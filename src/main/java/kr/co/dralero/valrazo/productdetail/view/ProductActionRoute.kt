/*
 * Shows ProductActionContent with the button flag from ProductDetailViewModel's LiveData, and
 * recomposes when the flag changes.
 */
package kr.co.dralero.valrazo.productdetail.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import kr.co.dralero.valrazo.presentation.productdetail.view.ProductActionContent
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel

@Composable
fun ProductActionRoute(
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Uses false until the LiveData emits its first value.
    val state by viewModel.buttonLiveData.observeAsState(false)
    ProductActionContent(state)
}
