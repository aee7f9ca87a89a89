package kr.co.dralero.valrazo.productdetail.view.review

import kotlin.jvm.internal.Lambda
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel

// (Int, String) -> Unit lambda that passes a log intent to the fragment's view model
class LocationSelectionHandler(
    private val outer: ProductDetailTabReviewIngredientFragment
) : Lambda<Unit>(2), (Int, String) -> Unit {

    fun emitLocation(eventId: Int, location: String) {
        val intent = SendLogsViewModel.ViewModelIntent.SendLogsIntent(eventId, location)
        // Each call builds a new SendLogsIntent; repeated calls are not filtered here.
        outer.sendLogsViewModel.processIntent(intent)
    }

    /**
     * Arguments pass through unchanged, in the same order.
     */
    override fun invoke(eventId: Int, location: String) {
        emitLocation(eventId, location)
    }
}
