/*
 * Returns a startable intent for a user id given as text.
 */
package navigation

import android.content.Context
import android.content.Intent

/** Opens another user's reviews. */
interface CreateOtherUserReviewIntent {
    fun create(context: Context, otherUserId: String): Intent
}
