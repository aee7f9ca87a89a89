/*
 * Serves the member's data from ApiService calls and from the stored Session, and mirrors the
 * stored user in the account state flow. Every method that changes the stored user (store,
 * saveProfile, updateProfileImage, withdrawUser, logout) writes the session first and then sets
 * account, so observeAccount, observeById and observeUser emit only once the session already holds
 * the new value. The Rx methods return Singles or Completables that run when subscribed. The Flow
 * methods send their request again on each collection. Plain getters such as getNickname and
 * getUserToken read the session at call time, not the flow.
 */
package user

import app.api.ApiService
import app.auth.EmailChangeResult
import app.auth.NicknameCheckRequest
import app.auth.PwResetRequest
import app.block.BlockUser
import app.categories.UserBlockRequest
import app.auth.UserCheckResult
import app.brand.IdentityStatusDto
import app.mypage.BenefitPointDto
import app.mypage.ChangePasswordRequest
import app.mypage.IngredientFolderDto
import app.mypage.UserInfo
import app.mypage.UserInfoUpdateRequest
import app.user.FollowingUserDto
import app.user.LeaveAccountRequest
import app.user.NewsDto
import app.user.ProfilePhotoResponse
import app.user.ProfilePhotoUpdateRequest
import app.user.UserPushSubscriptionsDto
import auth.Session
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.domain.user.usecase.PushItem
import profile.Profile
import retrofit2.HttpException
import rg.ChangePasswordResult
import ua.ApplyResponseParser
import usermodel.RegisterUserRequest
import usermodel.UpdateProfileRequest
import usermodel.WithdrawUserRequest

/**
 * [UserRepository] over the app's API and the session kept on this device. Calls that change the
 * member (profile, photo, leaving) update or clear the stored session too, so the next read of the
 * stored user sees the change.
 */
class UserRepositoryImpl(
    private val webservice: ApiService,
    private val session: Session,
) : UserRepository {

    /**
     * Seeded once from session.user when the repository is built; after that only this class's own
     * writes move it, and it never reads the session again.
     */
    private val account = MutableStateFlow(session.user)

    /** A refusal with the server's code 60001 means the current password is wrong. */
    override fun changePassword(currentEncryptedPassword: String, newEncryptedPassword: String): Flow<ChangePasswordResult> = flow {
        // Only an HttpException becomes a result; any other failure of the request propagates to
        // the collector.
        val result = try {
            webservice.changePassword(ChangePasswordRequest(currentEncryptedPassword, newEncryptedPassword))
            ChangePasswordResult.Success
        } catch (e: HttpException) {
            // When the parser gives no meta, error is null and the result is Error(null).
            val error = ApplyResponseParser.parse(e)?.meta
            if (error?.code == 60001) ChangePasswordResult.InvalidCurrentPassword else ChangePasswordResult.Error(error?.message)
        }
        // A single emission; collecting the flow again sends the request again.
        emit(result)
    }

    /** Whether [nickname] is free to take (users/nickname_check). */
    fun changeNickname(nickname: String): Single<UserCheckResult> = webservice.checkNickname(NicknameCheckRequest(nickname))

    /**
     * Unlike SignUpCheckNicknameUseCase, an HTTP 409 or 400 is not turned into false here: await
     * rethrows it from this suspend call.
     */
    override suspend fun checkNickname(nickname: String?): Boolean =
        webservice.checkNickname(NicknameCheckRequest(nickname)).await().isAvailable

    /**
     * A response without data fails the Single with IllegalStateException instead of emitting
     * null.
     */
    override fun fetchNotices(): Single<IdentityStatusDto> =
        webservice.getIdentityStatus().map { checkNotNull(it.data) }

    /** A page of the member's point history from [offset] ([userId]: the member's id, nickname or "me"). */
    fun getUserPoints(userId: String, offset: Int): Single<app.user.FragmentComponentBase> =
        webservice.getUserPoint(userId.ifEmpty { "me" }, offset)

    /** The 1:1 inquiry categories with their subcategories (questions/categories). */
    fun getSavedUserList(): Single<List<app.user.CategoryOption>> =
        webservice.getQuestionCategories().map { it.data.orEmpty() }

    /** Sends a 1:1 inquiry (POST questions). */
    fun sendQuestion(question: app.user.SubmitResult): Completable =
        webservice.postQuestion(question).ignoreElement()

    /**
     * store runs only on success and after checkNotNull, so an answer without data never reaches
     * the session.
     */
    override fun fetchProfile(): Single<UserInfo> =
        webservice.getMyInfo().map { checkNotNull(it.data) }.doOnSuccess(::store)

    /** Only the signed-in member's own profile can be read; other ids read it as well. */
    override fun fetchUser(id: Int): Single<ze.FolderResult<UserInfo>> =
        fetchProfile().map { ze.FolderResult.Success(it) }

    override fun getNickname(): String? = session.user?.nickname

    /**
     * hasMore starts false and is set only while points is being collected, so a caller that reads
     * it before or without collecting sees false. index is an item offset: index 20 with 10 items
     * and totalCount 35 gives 30 < 35, so more pages follow. With no totalCount the total falls
     * back to items.size, so index 0 with 10 items gives 10 < 10, so no more pages.
     */
    override fun getPageRange(index: Int, limit: Int): Pair<Flow<List<BenefitPointDto>>, Flow<Boolean>> {
        val hasMore = MutableStateFlow(false)
        val points = flow {
            val page = webservice.getBenefitPoints(index, limit, null)
            val items = page.data.orEmpty()
            val total = page.meta?.pagination?.totalCount ?: items.size
            hasMore.value = index + items.size < total
            emit(items)
        }
        return points to hasMore
    }

    /**
     * A snapshot at call time; observeAccount follows the changes.
     */
    override fun getUserInfo(): User? = session.user

    /**
     * The numeric id as a decimal string, for example id 42 gives "42"; null only when no user is
     * stored.
     */
    override fun getUserToken(): String? = session.user?.id?.toString()

    override fun currentUserId(): String? = getUserToken()

    override fun getSessionId(): String? = session.accessToken

    /**
     * Reads the signed-in member's profile whatever userId is, and stores it as fetchProfile does.
     */
    override fun getUser(userId: Int): Single<UserInfo> = fetchProfile()

    /**
     * Clears the session before nulling account, so observers woken by the null already find no
     * session.
     */
    override suspend fun logout() {
        session.clear()
        account.value = null
    }

    /**
     * As a StateFlow it hands each new collector the current user at once, and it skips a write
     * equal to the current value, which for the data class User means every field is equal.
     */
    override fun observeAccount(): Flow<User?> = account

    /** The signed-in member as LiveData (nothing while signed out). */
    fun getUserFlowSource(): androidx.lifecycle.LiveData<User> = account.filterNotNull().asLiveData()

    /**
     * Each collection sends one request; a missing data list becomes an empty list.
     */
    override fun observeFavorites(): Flow<List<FollowingUserDto>> = flow {
        emit(webservice.getFollowingUsers().data.orEmpty())
    }

    /**
     * Always asks for the folders with their counts (true).
     */
    override fun observeFolders(categoryId: Int): Flow<List<IngredientFolderDto>> = flow {
        emit(webservice.getFavoriteIngredientFolders(true).await().data.orEmpty())
    }

    /** The signed-in member's ingredient folders, with their ingredient counts when [needsCount]. */
    fun getIngredientFolders(needsCount: Boolean): Single<List<IngredientFolderDto>> =
        webservice.getFavoriteIngredientFolders(needsCount).map { it.data.orEmpty() }

    override fun observeLikes(userId: Int): Flow<List<FollowingUserDto>> = observeFavorites()

    /**
     * Only the page at 0 is fetched, in one emission.
     */
    override fun observeNotifications(userId: Int): Flow<List<NewsDto>> = flow {
        emit(webservice.getNews(0).data.orEmpty())
    }

    /**
     * When signed out, requireNotNull throws IllegalArgumentException inside the flow, so the
     * collector fails before any request is sent.
     */
    override fun observeSettings(): Flow<UserPushSubscriptionsDto> = flow {
        emit(webservice.getPushSubscriptionsForUser(requireNotNull(getUserToken())).await())
    }

    /**
     * Emits null both while signed out and while a member with another id is stored, and runs
     * again on every change of account.
     */
    override fun observeById(id: Int): Flow<User?> = account.map { user -> user?.takeIf { it.id == id } }

    override fun observeUser(userId: Int): Flow<User?> = observeById(userId)

    /**
     * Sends the same PATCH body as updateProfile and stores the answer the same way.
     */
    override fun registerUser(user: RegisterUserRequest): Single<UserInfo> =
        webservice.updateMyInfo(UserInfoUpdateRequest(user.nickname, user.gender, user.birthYear, user.skinType))
            .map { checkNotNull(it.data) }
            .doOnSuccess(::store)

    override fun renameFolder(folderId: Int, folderName: String): Completable =
        Completable.error(UnsupportedOperationException("no folder rename endpoint"))

    /**
     * Does nothing without a stored user or a profile; a null nickname or imageUrl in profile
     * keeps the stored one. Nothing is sent to the server.
     */
    override suspend fun saveProfile(userToken: String?, profile: Profile?) {
        val user = session.user ?: return
        if (profile == null) return
        val updated = user.copy(nickname = profile.nickname ?: user.nickname, imageUrl = profile.imageUrl ?: user.imageUrl)
        session.save(null, updated)
        account.value = updated
    }

    override fun updateIngredients(categoryId: Int, ingredients: List<Ingredient>): Completable =
        Completable.error(UnsupportedOperationException("no ingredient folder update endpoint for a list"))

    override fun updateProfile(request: UpdateProfileRequest): Single<UserInfo> =
        webservice.updateMyInfo(UserInfoUpdateRequest(request.nickname, request.gender, request.birthYear, request.skinType))
            .map { checkNotNull(it.data) }
            .doOnSuccess(::store)

    override fun updatePushSettings(categoryIdx: Int, pushes: List<PushItem>): Completable =
        Completable.error(UnsupportedOperationException("no push settings endpoint by category"))

    /**
     * checkNotNull runs before doOnSuccess, so a response without data fails and changes nothing
     * stored. When signed out, the photo still comes back but nothing is stored.
     */
    override fun updateProfileImage(imageUrl: String?): Single<ProfilePhotoResponse> =
        webservice.updateProfilePhotos(ProfilePhotoUpdateRequest(imageUrl))
            .map { checkNotNull(it.data) }
            .doOnSuccess { photo ->
                session.user?.let { user ->
                    val updated = user.copy(imageUrl = photo.imageUrl)
                    session.save(null, updated)
                    account.value = updated
                }
            }

    /** The member's push switches (users/me/push/subscriptions). */
    fun fetchPushSubscription(): Single<rg.PushSubscription> =
        rxSingle { remote.toPushSubscription(webservice.getPushSubscriptions().data.orEmpty()) }

    /** Sets one of the member's options (users/{id}/options); true when the server took it. */
    fun updateUserOption(type: String, value: Boolean): Single<Boolean> =
        webservice.updateUserOption(requireNotNull(getUserToken()), remote.UserOptionBody(type, value)).map { it.data != null }

    /** Leaves the service giving [reason] (auth/leave); true when the account is gone. */
    fun submitWithdrawReason(reason: String): Single<Boolean> = withdrawUser(WithdrawUserRequest(reason))

    /**
     * A false answer still succeeds with false and leaves the session in place; only true signs
     * the member out on this device.
     */
    override fun withdrawUser(user: WithdrawUserRequest): Single<Boolean> =
        webservice.leaveAccount(LeaveAccountRequest(user.reason))
            .map { it.isSuccess }
            .doOnSuccess { left ->
                if (left) {
                    session.clear()
                    account.value = null
                }
            }

    /** Sends the password-reset mail to [email] (auth/pw-reset-email-send). */
    fun requestPasswordReset(email: String): Single<EmailChangeResult> =
        webservice.requestPasswordReset(PwResetRequest(email)).map { it.data ?: EmailChangeResult() }

    /** The users the signed-in member blocks (users/{user_id}/blocks). */
    val allBlockUsers: Single<List<BlockUser>>
        get() = webservice.getUserBlocks(getUserToken()?.toIntOrNull() ?: 0).map { it.data.orEmpty() }

    /** The member's block of [blockUserId]; fails when the member does not block that user. */
    fun loadBlockedUserPage(blockUserId: Int): Single<BlockUser>? =
        allBlockUsers.map { blocks -> blocks.first { it.blockUserId == blockUserId } }

    /**
     * Fails with IllegalStateException when the answer has no data; the stored user is not
     * touched.
     */
    fun blockUserRequest(userId: Int, request: UserBlockRequest): Single<BlockUser> =
        webservice.blockUser(userId, request).map { checkNotNull(it.data) }

    fun unblockUser(userId: Int, blockUserId: Int): Single<BlockUser> =
        webservice.deleteBlock(userId, blockUserId).map { checkNotNull(it.data) }

    /** Keeps the stored user in step with the profile the server answered. */
    private fun store(info: UserInfo) {
        // When signed out, nothing is stored, while the caller's Single still succeeds with the
        // server's profile.
        val user = session.user ?: return
        // Only non-null answer fields replace stored ones, so a null from the server never clears
        // a field, and id, age and the three skin flags are never taken from the answer. For
        // example, an answer with nickname "a" and a null email sets the nickname to "a" and keeps
        // the old email.
        val updated = user.copy(
            email = info.email ?: user.email,
            nickname = info.nickname ?: user.nickname,
            registerType = info.registerType ?: user.registerType,
            gender = info.gender ?: user.gender,
            birthYear = info.birthYear ?: user.birthYear,
            skinType = info.skinType ?: user.skinType,
            imageUrl = info.imageUrl ?: user.imageUrl,
        )
        session.save(null, updated)
        account.value = updated
    }
}
