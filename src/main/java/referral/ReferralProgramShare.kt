package referral

/** The invite page's share settings, read from the remote config "referral_program_share" (JSON). */
class ReferralProgramShare
