package kr.co.dralero.valrazo.search

import resource.Resource

/**
 * 플래그 수집기
 * Flow에서 flag == true인 경우에만 ProductReviewActivity.enableButton() 호출
 */
class ButtonStateCollector(
    private val activity: ProductReviewActivity
) {
    fun onFlagChanged(flag: Resource<Boolean>) {
        // Null or false content does nothing; the button is never disabled here.
        if (flag.content == true) {
            activity.enableButton()
        }
    }
}
