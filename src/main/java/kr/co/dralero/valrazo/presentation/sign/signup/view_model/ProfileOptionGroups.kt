package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import af.ProfileOptions
import app.api.ApiService
import io.reactivex.Single

/** The sign-up's profile options (users/profile-info), by group type (SKIN_TYPE, PERSONAL_COLOR, ...). */
internal fun ApiService.profileOptionGroups(): Single<Map<String, ProfileOptions>> =
    getProfileInfo().map { response ->
        response.data.orEmpty().associate { group ->
            group.type to ProfileOptions(group.options.map { ProfileOptions.ProfileOption(it.id, it.name, it.description, key = it.key.orEmpty()) })
        }
    }
