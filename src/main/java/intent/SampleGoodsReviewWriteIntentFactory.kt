package intent

import android.content.Context
import android.content.Intent

/** Opens the review form of a sample goods item. */
interface SampleGoodsReviewWriteIntentFactory {
    fun newIntent(context: Context, sampleGoodsId: Int): Intent
}
