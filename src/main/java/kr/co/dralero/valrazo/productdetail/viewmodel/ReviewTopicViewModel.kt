package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/** The review topics of the product screen: whether they open expanded (the intent's expandReviewTopic). */
class ReviewTopicViewModel : BaseViewModel() {

    private val expandData = MutableLiveData(false)
    val expandReviewTopic: LiveData<Boolean> = expandData

    fun setExpandReviewTopic(expand: Boolean) {
        expandData.value = expand
    }
}
