package intent

import android.content.Context
import android.content.Intent

/** Opens the invite-a-friend (referral program) screen, with the referral code of the link if any. */
interface InviteFriendIntentFactory {
    fun newIntent(context: Context, referralCode: String? = null): Intent
}
