package navigation

import android.content.Context
import android.content.Intent

/** A ranking's detail screen at a position. */
interface CreateComposeRankingDetailIntent {
    fun create(context: Context, type: Int, position: Int): Intent
}
