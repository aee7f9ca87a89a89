package user

import app.brand.IdentityStatusDto
import app.mypage.BenefitPointDto
import app.mypage.IngredientFolderDto
import app.user.ProfilePhotoResponse
import app.mypage.UserInfo
import app.user.FollowingUserDto
import app.user.NewsDto
import app.user.UserPushSubscriptionsDto
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.domain.user.usecase.PushItem
import profile.Profile
import rg.ChangePasswordResult
import usermodel.RegisterUserRequest
import usermodel.UpdateProfileRequest
import usermodel.WithdrawUserRequest

/**
 * The signed-in user and the account's data on the server, as the user use cases
 * (kr.co.dralero.valrazo.domain.user.usecase) ask for them. Implemented by [UserRepositoryImpl].
 */
interface UserRepository {

    /** Changes the password; emits whether the server accepted it or why not. */
    fun changePassword(currentEncryptedPassword: String, newEncryptedPassword: String): Flow<ChangePasswordResult>

    /** True when the nickname is free to take. */
    suspend fun checkNickname(nickname: String?): Boolean

    /** The identity-verification status of the signed-in user. */
    fun fetchNotices(): Single<IdentityStatusDto>

    /** The signed-in user's profile from the server. */
    fun fetchProfile(): Single<UserInfo>

    /** The member's profile (users/me/info) as a loaded result. */
    fun fetchUser(id: Int): Single<ze.FolderResult<UserInfo>>

    /** The signed-in user's nickname as stored on this device, null when signed out. */
    fun getNickname(): String?

    /** One page of benefit points (first) and whether more pages follow (second). */
    fun getPageRange(index: Int, limit: Int): Pair<Flow<List<BenefitPointDto>>, Flow<Boolean>>

    /** The signed-in user as stored on this device. */
    fun getUserInfo(): User?

    /** The signed-in user's id as the API paths take it, null when signed out. */
    fun getUserToken(): String?

    /** Same as [getUserToken]: the signed-in user's id as the commerce paths take it. */
    fun currentUserId(): String?

    /** The signed-in session's id (its access token), which the web pages take; null when signed out. */
    fun getSessionId(): String?

    fun getUser(userId: Int): Single<UserInfo>

    /** Forgets the session on this device. */
    suspend fun logout()

    /** The stored user, now and after every change of the session. */
    fun observeAccount(): Flow<User?>

    fun observeFavorites(): Flow<List<FollowingUserDto>>

    fun observeFolders(categoryId: Int): Flow<List<IngredientFolderDto>>

    fun observeLikes(userId: Int): Flow<List<FollowingUserDto>>

    fun observeNotifications(userId: Int): Flow<List<NewsDto>>

    fun observeSettings(): Flow<UserPushSubscriptionsDto>

    fun observeById(id: Int): Flow<User?>

    fun observeUser(userId: Int): Flow<User?>

    fun registerUser(user: RegisterUserRequest): Single<UserInfo>

    fun renameFolder(folderId: Int, folderName: String): Completable

    suspend fun saveProfile(userToken: String?, profile: Profile?)

    fun updateIngredients(categoryId: Int, ingredients: List<Ingredient>): Completable

    fun updateProfile(request: UpdateProfileRequest): Single<UserInfo>

    fun updatePushSettings(categoryIdx: Int, pushes: List<PushItem>): Completable

    /** Sets the uploaded image at [imageUrl] as the profile photo. */
    fun updateProfileImage(imageUrl: String?): Single<ProfilePhotoResponse>

    /** Leaves the service; true when the account is gone. */
    fun withdrawUser(user: WithdrawUserRequest): Single<Boolean>
}
