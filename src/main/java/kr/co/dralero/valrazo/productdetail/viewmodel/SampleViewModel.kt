package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/** The samples of the shown product, shared by the product screen's tabs. */
class SampleViewModel : BaseViewModel() {
    private val samplesData = MutableLiveData<List<Any>>()
    val samples: LiveData<List<Any>> = samplesData
}
