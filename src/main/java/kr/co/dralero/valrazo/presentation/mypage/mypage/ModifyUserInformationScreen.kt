/*
 * Builds the edit-profile form in Compose from the profile that MyPageViewModel loads, and writes
 * each edit straight back into that profile's mutable values. The password, birth-year and
 * personal-colour help dialogs come from the caller as callbacks. The only screen it starts itself
 * is the withdrawal activity.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.WithdrawalActivity
import ti.UserProfile.NicknameCheck

/**
 * The edit-user-info screen: a bar with back and save over the member's basic information, which
 * [viewModel] loads (users/me/info). Save first checks the nickname; the activity then asks before
 * the profile is sent. Below it, the skin information (skin type, personal colour, concerns) to pick from, and the
 * withdraw entry, which opens [WithdrawalActivity].
 */
@Composable
fun ModifyUserInformationScreen(
    viewModel: MyPageViewModel,
    callPasswordPopup: () -> Unit,
    callBirthYearPopup: (Int, (Int) -> Unit) -> Unit,
    onFinish: () -> Unit,
    callPersonalColorInfoPopup: () -> Unit,
) {
    // Keyed on Unit, so loading runs once when the screen enters composition rather than on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadProfile() }
    // Null until the LiveData holds a profile, because no initial value is given.
    val profile = viewModel.profileState.observeAsState().value

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "〈", fontSize = 18.sp, modifier = Modifier.clickable(onClick = onFinish))
            Text(text = stringResource(R.string.mp81_title), fontSize = 16.sp, modifier = Modifier.weight(1f).padding(start = 12.dp))
            // Save hands off to the view model's navigateAfterPasswordChange; the screen sends
            // nothing itself.
            Text(text = stringResource(R.string.mp81_save), fontSize = 15.sp, modifier = Modifier.clickable { viewModel.navigateAfterPasswordChange() })
        }
        // With no profile yet, only the top bar shows: the return leaves the outer Column before
        // the form or the withdraw entry is composed.
        if (profile == null) return@Column
        val check = profile.nicknameCheck.value
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Invalid shows its own message in red and Available shows a fixed green text; any
            // other state, Valid included, shows an empty description. Checking is enabled only in
            // the Valid state. Each keystroke stores the text and replaces the check state with
            // validateNickname's result. The password entry appears only for EMAIL registrations.
            // The birth-year popup gets the current year plus a callback that stores the chosen
            // year.
            DefaultInformation(
                email = profile.myInfo.email,
                nickName = profile.nickname.value,
                description = when (check) {
                    is NicknameCheck.Invalid -> Description(check.message, Color(0xFFEB7676))
                    NicknameCheck.Available -> Description(stringResource(R.string.mp81_nickname_available), Color(0xFF00C517))
                    else -> Description()
                },
                hasPassword = profile.myInfo.registerType == "EMAIL",
                genderType = profile.gender.value,
                birthYear = profile.birthYear.value,
                hasBaby = null,
                canBabyAppear = false,
                canCheckNickname = check == NicknameCheck.Valid,
                onNickNameTextChanged = {
                    profile.nickname.value = it
                    profile.setNicknameCheck(profile.validateNickname(it))
                },
                onVerifyNickName = { viewModel.verifyPassword(profile) },
                onChangePassword = callPasswordPopup,
                onGenderTypeChanged = { profile.gender.value = it },
                showBirthYear = { callBirthYearPopup(profile.birthYear.value) { profile.birthYear.value = it } },
            )
            // Each category's options come from profile.options, given the category code and the
            // selected ids. Skin type and personal colour hold one id, because a click replaces
            // the set. Concerns toggle: clicking 3 on {1, 3} leaves {1}, and clicking it again
            // gives {1, 3}.
            SkinInformation(
                skinType = profile.options("SKIN_TYPE", profile.skinTypeIds.value),
                skinConcerned = profile.options("SKIN_TROUBLE", profile.skinConcernIds.value),
                personalColor = profile.options("PERSONAL_COLOR", profile.personalColorIds.value),
                onSkinTypeClick = { profile.skinTypeIds.value = setOf(it) },
                onSkinConcernedClick = { id ->
                    profile.skinConcernIds.value = profile.skinConcernIds.value.let { if (id in it) it - id else it + id }
                },
                onPersonalColorClick = { profile.personalColorIds.value = setOf(it) },
                showPersonalColorHelp = callPersonalColorInfoPopup,
            )
            // Read during composition, as CompositionLocals must be, then captured by the click
            // lambda.
            val context = LocalContext.current
            Text(
                text = stringResource(R.string.mp81_withdraw),
                fontSize = 13.sp,
                color = Color(0xFF999999),
                modifier = Modifier.padding(16.dp).clickable {
                    context.startActivity(WithdrawalActivity.IntentFactory().createIntent(context))
                },
            )
        }
    }
}
