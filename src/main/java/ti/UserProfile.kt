package ti

import androidx.compose.runtime.mutableStateOf
import app.mypage.UserInfo
import app.user.ProfileInfoDto
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.user.Gender
import profile.ProfileOptions
import usermodel.UpdateProfileRequest

/**
 * The member's profile as the edit screen changes it: loaded from users/me/info ([myInfo]) with the
 * option groups of users/profile-info ([profileInfo]). The fields are Compose state, so the screen
 * follows each change; [result] is what saving leads to.
 */
class UserProfile(val myInfo: UserInfo, val profileInfo: List<ProfileInfoDto>) {

    val nickname = mutableStateOf(myInfo.nickname.orEmpty())
    val gender = mutableStateOf(Gender.from(myInfo.gender))
    val birthYear = mutableStateOf(myInfo.birthYear ?: 0)

    private fun group(type: String) = profileInfo.firstOrNull { it.type == type }?.options.orEmpty()

    /** The picked skin type: the option named as the member's skin type. */
    val skinTypeIds = mutableStateOf(group("SKIN_TYPE").filter { it.name == myInfo.skinType }.map { it.id }.toSet())
    val personalColorIds = mutableStateOf(emptySet<Int>())
    val skinConcernIds = mutableStateOf(emptySet<Int>())

    /** The options of the group [type] (SKIN_TYPE, PERSONAL_COLOR, SKIN_TROUBLE...) with [ids] picked. */
    fun options(type: String, ids: Set<Int>) =
        ProfileOptions(ProfileOptions.Options(group(type).map { ProfileOptions.Option(it.id, it.name) }), ids)

    private val skinTypeName: String?
        get() = group("SKIN_TYPE").firstOrNull { it.id in skinTypeIds.value }?.name ?: myInfo.skinType

    /** Where the typed nickname stands; a changed one must be checked with the server before saving. */
    val nicknameCheck = mutableStateOf<NicknameCheck>(NicknameCheck.Unchanged)

    sealed class NicknameCheck {
        /** The nickname the member already has. */
        data object Unchanged : NicknameCheck()

        /** Well formed; the server has not been asked yet. */
        data object Valid : NicknameCheck()

        data object Available : NicknameCheck()

        class Invalid(val message: String) : NicknameCheck()
    }

    sealed class ProfileResult {
        class Message(val messageId: Int) : ProfileResult()

        /** Saving may go on, with this request. */
        class Navigation(val navigationId: UpdateProfileRequest) : ProfileResult()
    }

    /** 2 to 12 letters or digits, as the sign-up asks. */
    fun validateNickname(nickname: String): NicknameCheck = when {
        nickname == myInfo.nickname -> NicknameCheck.Unchanged
        nickname.length !in 2..12 -> NicknameCheck.Invalid("닉네임은 2~12자로 입력해 주세요.")
        nickname.any { !it.isLetterOrDigit() } -> NicknameCheck.Invalid("닉네임은 한글, 영문, 숫자만 쓸 수 있어요.")
        else -> NicknameCheck.Valid
    }

    fun setNicknameCheck(check: NicknameCheck) {
        nicknameCheck.value = check
    }

    /** The server's answer to the nickname check. */
    fun applyCheck(available: Boolean, message: String?) {
        nicknameCheck.value = if (available) NicknameCheck.Available else NicknameCheck.Invalid(message ?: "이미 사용 중인 닉네임입니다.")
    }

    val result: ProfileResult
        get() = when (nicknameCheck.value) {
            NicknameCheck.Unchanged, NicknameCheck.Available -> ProfileResult.Navigation(
                UpdateProfileRequest(nickname.value, gender.value.code, birthYear.value.takeIf { it > 0 }, skinTypeName)
            )
            else -> ProfileResult.Message(R.string.mp81_check_nickname)
        }
}
