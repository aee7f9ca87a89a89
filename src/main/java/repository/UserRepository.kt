/*
 * Declares the member's data: values read on the device, profile and summary streams, and the
 * member's server calls for sign-up, settings, pushes, follows and ingredient or product folders.
 * One-shot calls return RxJava Singles, which emit once. Streams return coroutine Flows, some
 * behind suspend functions, and getFolderPagerFlow pairs a paging stream with a StateFlow.
 */
package repository

import account.NicknameCheckResult
import account.RegisterResult
import account.SignUpForm
import androidx.paging.PagingData
import app.mypage.BenefitPointDto
import folder.CreateFolderResult
import folder.DeleteFolderResult
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import model.Attendance
import model.FolderResult
import model.FollowUser
import model.IngredientAddResult
import model.IngredientFolder
import model.IngredientRemoveResult
import model.MyPageSummary
import model.PasswordChangeResult
import model.RegisterStatus
import model.UserDetail
import model.UserProfileEntity
import model.UserProfileUpdate
import model.UserSettings
import ng.ApiError
import reviewdata.Review
import rg.UserStats
import state.FolderActionResult

/** The member: the profile kept on this device and the member's calls to the server. */
interface UserRepository {
    /**
     * These reads are nullable, so callers must handle their absence.
     */
    val userPhone: String?
    val userEmail: String?
    val lastSignInStatus: RegisterStatus
    /**
     * Unlike the one-shot Singles below, these Flows can emit more than once.
     */
    val userProfile: Flow<UserStats>
    val points: Flow<Int>
    val cachedUserNickname: String?
    fun insertUserInfo(entity: UserProfileEntity): Single<Unit>
    fun updateUserInfo(user: UserProfileUpdate): Single<Unit>
    fun getUserInfo(): Single<UserProfileEntity>
    /**
     * Being suspend and returning a Flow, the call must first run in a coroutine before the stream
     * can be collected.
     */
    suspend fun getUserSummary(): Flow<UserStats>
    suspend fun getMyPageSummary(): Flow<MyPageSummary>
    fun getFollowSummary(): Flow<UserStats>
    suspend fun syncUserStatus()
    /**
     * The result is nullable, so callers must handle a user with no attendance.
     */
    suspend fun getAttendance(userId: String): Attendance?
    suspend fun saveDailyLogin(userId: String, date: LocalDate)
    fun checkAppUpdate(versionCode: Int): Single<Boolean>
    fun register(request: SignUpForm): Single<RegisterResult>
    fun validateNickname(nickname: String): Single<NicknameCheckResult>
    /**
     * The result is an ApiError value rather than a plain flag, so the caller reads the outcome
     * from it.
     */
    fun checkEmail(email: String): Single<ApiError>
    fun changePassword(currentEncryptedPassword: String, newEncryptedPassword: String): Flow<PasswordChangeResult>
    fun updateUserOption(type: String, value: Boolean): Single<Boolean>
    fun updateUserSettings(request: UserSettings): Single<UserSettings>
    fun updateProfileImage(imageKey: String): Single<String>
    fun getAgreementStatus(): Single<Boolean>
    fun getUserDetailInfo(userId: Int): Single<UserDetail>
    fun getUserReviewList(offset: Int): Flow<List<Review>>
    fun logSession(uuid: String, sessionId: String, action: String?, appVersion: String): Flow<Boolean>
    fun getNotificationSettingsFlow(): Flow<Map<String, Boolean>>
    fun getNotificationSettings(): Single<Map<String, Boolean>>
    /**
     * The pushes come as a list of names, not as the map of flags the getters return.
     */
    fun updatePushSettings(userId: Int, pushes: List<String>): Flow<Boolean>
    fun getFollowings(): Single<List<FollowUser>>
    fun getFollowerInfo(): Single<List<FollowUser>>
    fun follow(followId: Int): Flow<Boolean>
    fun unfollow(followId: Int): Flow<Boolean>
    fun getFolders(): Flow<List<IngredientFolder>>
    fun addFolderWithName(folderName: String): Flow<FolderResult>
    fun updateFolderName(folderId: Int, folderName: String): Flow<FolderResult>
    fun removeFolder(folderId: Int): Flow<Boolean>
    fun getFolderIngredients(folderId: Int): Flow<List<Ingredient>>
    fun addIngredientToFolder(folderId: Int, ingredientId: Int): Flow<IngredientAddResult>
    fun addIngredientsToFolder(folderId: Int, ingredients: List<Int>): Flow<FolderActionResult>
    /**
     * Takes only an ingredient id and no folder id, unlike the add calls.
     */
    fun removeIngredient(ingredientId: Int): Flow<IngredientRemoveResult>
    fun removeAllIngredientsFromFolder(folderId: Int): Flow<FolderActionResult>
    /**
     * Returns two streams at once: paged point rows, and a StateFlow whose current Int can always
     * be read.
     */
    fun getFolderPagerFlow(offset: Int, limit: Int): Pair<Flow<PagingData<BenefitPointDto>>, StateFlow<Int>>
    fun createProductFolder(name: String): Flow<CreateFolderResult>
    fun deleteProductFolder(folderId: Int): Flow<DeleteFolderResult>
}
