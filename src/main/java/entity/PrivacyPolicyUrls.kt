package entity

/** A policy page of the sign-up's agreements (terms of use, privacy policy...): its [path] on the static domain. */
data class PrivacyPolicyUrls(val path: String)
