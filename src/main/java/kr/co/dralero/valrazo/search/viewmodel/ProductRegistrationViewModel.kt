/*
 * Turns local file paths into file Uris and sends them, with the product's text fields, to the
 * registration use case. It then passes each stage of the returned flow to the caller's callbacks,
 * and stops collecting when the ViewModel is cleared.
 */
package kr.co.dralero.valrazo.search.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.search.usecase.RegisterProductUseCase

class ProductRegistrationViewModel(
        private val requestProductRegistrationUseCase: RegisterProductUseCase
) : BaseViewModel() {

    fun requestProductRegistration(
            brand: String,
            categoryCode: String,
            name: String,
            extraInfo: String,
            buyTime: String,
            pictureList: List<String>,
            onStart: () -> Unit,
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit,
            onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            // Each path becomes a file-scheme Uri, and an empty list is passed on as an empty
            // list.
            pictureList.map { Uri.fromFile(File(it)) }
                    .run {
                        // Because onCompletion sits before catch, onComplete runs on both success
                        // and failure, and on failure it runs before onError.
                        requestProductRegistrationUseCase.registerProduct(brand, categoryCode, name, extraInfo, buyTime, this)
                                .onStart { onStart() }
                                .onCompletion { onComplete() }
                                .catch { throwable ->
                                    onError.invoke(throwable)
                                }
                                .collect {
                                    // Runs once per emitted value, so a flow that completes
                                    // without emitting never calls onSuccess.
                                    onSuccess.invoke()
                                }
                    }
        }
    }
}
