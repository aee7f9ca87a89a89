package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the sample request list; [thirdCategoryId] preselects a category. */
interface CreateSampleGoodsRequestIntent {
    fun createIntent(context: Context, thirdCategoryId: Int? = null): Intent
}
