package dto

import model.UserSettings

/** Body and answer of users/me/settings. */
class UserSettingsRequest {
    companion object {
        fun from(settings: UserSettings) = UserSettingsRequest()
    }
}
