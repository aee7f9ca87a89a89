package kr.co.dralero.valrazo.presentation.recentlyviewed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens a list of recently viewed items to pick one; the result is the picked row's index, -1 when none was picked. */
class RecentlyViewedContract : ActivityResultContract<Intent, Int>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Int =
        if (resultCode == Activity.RESULT_OK) intent?.getIntExtra(EXTRA_INDEX, -1) ?: -1 else -1

    sealed class RecentlyViewedActions {
        data class RecentlyViewedIndexAction(val index: Int) : RecentlyViewedActions()
    }

    companion object {
        const val EXTRA_INDEX = "index"
    }
}
