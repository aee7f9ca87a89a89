/*
 * Implements the user repository by combining remote calls through two API services, a local user
 * table and block-user table, and a SharedPreferences store of flags and attendance records.
 * Remote results reach callers either as RxJava Singles moved to IO schedulers or as Kotlin Flows,
 * most of them run on the injected dispatcher. Most of these calls fail when the response's data
 * is null, because the code wraps it in checkNotNull. Several Flow methods catch that failure and
 * emit a Failure result instead of an error, so their collectors get exactly one value. Many calls
 * that act on the signed-in user first read the stored user from the DAO and use its nickname, so
 * a user row must exist before them, while block-user caching and user-table writes are fired on
 * the IO thread without waiting and with errors discarded.
 */
package kr.co.dralero.valrazo.data.user

import ng.ApiError
import account.DefaultSignInType
import account.NicknameCheckResult
import account.RegisterResult
import account.SignUpForm
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.api.ApiService
import app.api.CommerceApi
import app.categories.UserBlockRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import crypto.Encryptor
import dao.BlockUserDao
import dao.UserDao
import dto.DailyLoginRecord
import app.mypage.IngredientFolderRequest
import app.mypage.FollowUserRequest
import app.mypage.ChangePasswordRequest
import app.mypage.ProductFolderUpdateRequest
import dto.UserAttendance
import dto.UserInfoRequest
import dto.UserSettingsRequest
import app.block.BlockUser
import entity.User
import folder.CreateFolderResult
import folder.DeleteFolderResult
import app.auth.NicknameCheckRequest
import form.OldUserForm
import app.auth.PwResetRequest
import app.mypage.PushSubscriptionRequest
import app.ingredient.IngredientRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kr.co.dralero.valrazo.data.auth.SessionLogRequest
import kr.co.dralero.valrazo.data.user.datasource.UserPagingSourceImpl
import logging.AppLogger
import state.FolderActionResult
import model.FolderResult
import model.IngredientAddResult
import model.IngredientRemoveResult
import model.MyPageSummary
import model.PasswordChangeResult
import model.ProductFolderResult
import model.RegisterStatus
import model.UserProfileEntity
import model.UserProfileUpdate
import model.UserSettings
import rg.UserStats
import app.user.CreateProductFolderRequest
import app.user.ProfilePhotoUpdateRequest
import app.user.SubmitResult
import remote.UserOptionBody
import app.user.LeaveAccountRequest
import remote.toNotificationSettings
import repository.UserRepository
import ua.ApplyResponse
import ua.ApiResult
import app.reward.PointRequest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import rx.onIoThread
import rx.onMainThread
import signup.Answer
import register.RegisterType
import signup.SignInErrorData
import app.signup.SignUpRequest

/**
 * Every dependency is injected. Context is used only to build the Play app update manager, and
 * ioDispatcher is where most Flow-based methods run their network calls.
 */
class UserRepositoryImpl(
    private val context: Context,
    val webservice: ApiService,
    private val commerceWebService: CommerceApi,
    private val userDao: UserDao,
    private val sharedPreferences: SharedPreferences,
    private val blockUserDao: BlockUserDao,
    private val userDataManager: UserDataManager,
    private val ioDispatcher: CoroutineDispatcher
) : UserRepository {

    /**
     * Both contact getters query the DAO on each access through cachedUser and are null when no
     * user row is stored.
     */
    override val userPhone: String?
        get() = cachedUser?.phone

    override val userEmail: String?
        get() = cachedUser?.email

    /**
     * Maps the stored register type to an entity. A missing or unrecognised pref gives None, and
     * an exception thrown while mapping also gives None instead of propagating.
     */
    override val lastSignInStatus: RegisterStatus
        get() = try {
            lastSignInRegisterType?.let { RegisterStatus.Entity(it.toEntity()) } ?: RegisterStatus.None
        } catch (e: Exception) {
            RegisterStatus.None
        }

    /**
     * Builds a map from each RegisterType's value and looks the stored string up in it, so an
     * unrecognised string yields null rather than an error.
     */
    val lastSignInRegisterType: RegisterType?
        get() = sharedPreferences.getString(PREF_LAST_SIGN_IN_REGISTER_TYPE, null)?.let { type ->
            RegisterType.values().associateBy { it.value }[type]
        }

    /**
     * False when the key was never written; clearNoticePopupDoNotShow removes the key, which
     * returns the getter to false.
     */
    val isNoticePopupDoNotShowDaily: Boolean
        get() = sharedPreferences.getBoolean(PREF_NOTICE_POPUP_DO_NOT_SHOW, false)

    /**
     * Set to true only by saveCouponBoxChecked and not reset anywhere in this class;
     * getMyPageSummary reports its negation as the coupon-box flag.
     */
    val isCouponBoxCheck: Boolean
        get() = sharedPreferences.getBoolean(PREF_COUPON_BOX_CHECK, false)

    /**
     * Parses the saved string with UserAttendance.parse on every access, so callers that read it
     * repeatedly parse repeatedly; no saved value gives an empty list.
     */
    val dailyLogin: List<UserAttendance>
        get() = run {
            sharedPreferences.getString(PREF_DAILY_LOGIN, null)?.let {
                UserAttendance.parse(it)
            } ?: emptyList()
        }

    /**
     * Each of these block-user helpers starts a fire-and-forget Single on the IO thread and drops
     * both its result and its error, so callers cannot know when or whether the DAO write
     * finished.
     */
    private fun cacheBlockUser(blockUser: BlockUser) {
        Single.just(Unit).onIoThread().subscribe({ blockUserDao.cacheBlockUser(blockUser) }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    private fun cacheBlockUsers(blockUsers: List<BlockUser>) {
        Single.just(Unit).onIoThread().subscribe({ blockUserDao.cacheBlockUsers(blockUsers) }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    private fun deleteBlockUser(blockUser: BlockUser) {
        Single.just(Unit).onIoThread().subscribe({ blockUserDao.deleteBlockUser(blockUser) }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    fun deleteAllBlockUsers() {
        Single.just(Unit).onIoThread().subscribe({ blockUserDao.deleteAllBlockUsers() }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    /**
     * A synchronous DAO read on each access; it backs userPhone, userEmail, cachedUserNickname and
     * the points flow.
     */
    val cachedUser: User?
        get() = userDao.getCachedUser()

    /**
     * Fetches stats from the commerce API once per collection. A null data field throws
     * IllegalStateException to the collector, since no catch is applied.
     */
    override val userProfile: Flow<UserStats>
        get() = flow {
            emit(
                checkNotNull(commerceWebService.getUserStats().data).toUserStats()
            )
        }.flowOn(ioDispatcher)

    /**
     * Emits 0 and stops when no user is cached; otherwise it awaits the point Single with the
     * cached nickname and emits its point value. No flowOn is applied, so both the DAO read and
     * the call run in the collector's context.
     */
    override val points: Flow<Int>
        get() = flow {
            val cachedUserNickname = cachedUserNickname ?: run {
                emit(0)
                return@flow
            }
            emit(webservice.getUserPoint(cachedUserNickname, 0).await().point)
        }

    /**
     * Copies the entity's fields positionally into User, so their order must match the User
     * constructor's parameters. The insert runs only when the returned Single is subscribed, on
     * the IO thread.
     */
    override fun insertUserInfo(entity: UserProfileEntity): Single<Unit> {
        val user = User(
            entity.nickname,
            entity.loginId,
            entity.gender,
            entity.birthYear,
            entity.skinType,
            entity.skinConcerns,
            entity.email,
            entity.phone,
            entity.profileImageUrl,
            entity.isVerified
        )
        return Single.fromCallable { userDao.insertUserInfo(user) }.onIoThread()
    }

    /**
     * The insert, the listener post and the detail fetch all run inside one IO callback, in that
     * order. If the insert throws, neither the listener nor the fetch runs, and the error is
     * swallowed.
     */
    fun insertUserInfoWithCallback(user: User, listener: (() -> Unit)? = null) {
        Single.just(Unit).onIoThread().subscribe({
            userDao.insertUserInfo(user)
            if (listener != null) {
                // The callback runs on the main thread
                Single.just(Unit).onMainThread().subscribe({ listener.invoke() }, io.reactivex.internal.functions.Functions.emptyConsumer())
            }
            // A non-numeric nickname skips the detail fetch. By then the insert is done and the
            // listener has been posted.
            user.nickname.toIntOrNull()?.let {
                getUserDetail(it).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer())
            }
        }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    /**
     * Loads all users on the IO thread, then posts the list to block on the main thread, so block
     * can touch UI.
     */
    fun runOnceAfterLoadMyInfo(block: (List<User>) -> Unit) {
        Single.just(Unit).onIoThread().subscribe({
            val users = userDao.getAllUsers()
            Single.just(Unit).onMainThread().subscribe({ block(users) }, io.reactivex.internal.functions.Functions.emptyConsumer())
        }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    /**
     * Zero when no click was ever saved, so any winning date after the epoch counts as not yet
     * clicked in getMyPageSummary.
     */
    private val lastEventWinningClickedMillis: Long
        get() = sharedPreferences.getLong(PREF_LAST_EVENT_WINNING_CLICKED_MILLIS, 0L)

    /**
     * Only HTTP 400 and 409 with a readable error body become Message or Conflict. Every other
     * case becomes Unknown wrapping the original throwable, including a non-HTTP error, another
     * status, a missing body, a null parse result, or a checkNotNull failure during parsing.
     */
    private fun toApiError(e: Throwable): ApiError {
        return try {
            if (e !is HttpException) {
                return ApiError.Unknown(e)
            }
            when (e.code()) {
                400, 409 -> {
                    val code = e.code()
                    // The error body stream can be read only once; a null body returns Unknown
                    // right away.
                    val errorBody = e.response()?.errorBody()?.string() ?: return ApiError.Unknown(e)
                    val errorBodyObject = Gson().fromJson<ApplyResponse<SignInErrorData>>(
                        errorBody,
                        object : TypeToken<ApplyResponse<SignInErrorData>>() {}.type
                    ) ?: return ApiError.Unknown(e)
                    when (code) {
                        400 -> {
                            // For 400 the first entry of data.errors supplies the text. For
                            // example, errors [{message "x"}, {message "y"}] gives Message("x"),
                            // while an empty or missing list throws and the outer catch returns
                            // Unknown.
                            val message =
                                checkNotNull(errorBodyObject.data?.errors?.firstOrNull()).message
                            ApiError.Message(message)
                        }
                        409 -> {
                            // For 409 the register type must be present even when the error code
                            // later replaces it. A null here throws, and the outer catch turns it
                            // into Unknown.
                            val registenType =
                                checkNotNull(errorBodyObject.data?.registerType?.toEntity())
                            val causeMessage = errorBodyObject.error.message
                            ApiError.Conflict(
                                causeMessage,
                                // Error code 60052 replaces the reported sign-in type
                                if (errorBodyObject.error.code == 60052) {
                                    DefaultSignInType.NONE
                                } else {
                                    registenType
                                }
                            )
                        }
                        else -> {
                            ApiError.Unknown(e)
                        }
                    }
                }
                else -> ApiError.Unknown(e)
            }
        } catch (parseError: Exception) {
            ApiError.Unknown(e)
        }
    }

    /**
     * Returns the DAO's LiveData directly, so observers see every later write to the user table,
     * such as those from insertUserInfo and updateUserInfo.
     */
    val userInfoLive: LiveData<User>
        get() = userDao.observeUserInfoLive()

    /**
     * Catch sits before flowOn and so sees every upstream error, network failures included, each
     * turned into Failure.
     */
    override fun addIngredientsToFolder(folderId: Int, ingredients: List<Int>): Flow<FolderActionResult> {
        return flow<FolderActionResult> {
            // Ingredient ids are sent as a list in an IngredientRequest. The flow emits
            // PopupStateReady only when data is non-null; otherwise it emits Failure.
            checkNotNull(
                webservice.addIngredientsToFolder(
                    folderId,
                    IngredientRequest(ingredients)
                ).data
            )
            emit(FolderActionResult.PopupStateReady)
        }.catch { emit(FolderActionResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * Returns whatever the DAO query returns, with no scheduler applied here.
     */
    fun getAllBlockUsers() = blockUserDao.getAll()

    /**
     * The Int is passed straight to the API. Non-null data is also written to the block-user cache
     * as a side effect inside map. Null data fails the Single, since RxJava 2 rejects a null
     * returned from map.
     */
    fun getUserDetail(nickname: Int) =
        webservice.getUserDetail(nickname)
            .subscribeOn(Schedulers.io())
            .map { baseResponse -> baseResponse.data?.also { cacheBlockUsers(it) } }

    /**
     * Returns the raw response, so callers such as getFollowerInfo unwrap its data themselves.
     */
    fun getUserFollowers() =
        webservice.getUserFollowers()
            .subscribeOn(Schedulers.io())

    /**
     * A null data field becomes an empty list instead of an error.
     */
    fun getUserPoints() =
        webservice.getUserPoints()
            .subscribeOn(Schedulers.io())
            .map { it.data ?: emptyList() }

    fun getPromotionList() =
        webservice.getPromotionList()
            .subscribeOn(Schedulers.io())
            .map { it.data ?: emptyList() }

    /**
     * Same as the overload above, but it passes includeExpired through to the API.
     */
    fun getPromotionList(includeExpired: Boolean) =
        webservice.getPromotionList(includeExpired)
            .subscribeOn(Schedulers.io())
            .map { it.data ?: emptyList() }

    /**
     * Written with apply, so the disk write is asynchronous; lastSignInRegisterType reads it back
     * by value.
     */
    fun saveLastSignInRegisterTypeFlow(registerType: RegisterType) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_LAST_SIGN_IN_REGISTER_TYPE, registerType.value)
        editor.apply()
    }

    /**
     * Reads the stored user first, then sends the point request under its nickname. A DAO error
     * ends the chain before any request is made.
     */
    fun logUserAction(eventIndex: String, deviceId: String, applicationId: String) =
        userDao.getUser()
            .subscribeOn(Schedulers.io())
            .flatMap { user ->
                webservice.redeemPoints(
                    user.nickname,
                    PointRequest(eventIndex, deviceId, applicationId, true)
                )
                    .subscribeOn(Schedulers.io())
            }

    /**
     * A response without data fails the Single with IllegalStateException.
     */
    fun requestPasswordReset(email: String) =
        webservice.requestPasswordReset(PwResetRequest(email))
            .subscribeOn(Schedulers.io())
            .map { checkNotNull(it.data) }

    /**
     * Emits true when the response carries data and false otherwise, so only transport or DAO
     * errors fail the Single.
     */
    override fun updateUserOption(type: String, value: Boolean) =
        userDao.getUser()
            .subscribeOn(Schedulers.io())
            .flatMap { user ->
                webservice.updateUserOption(
                    user.nickname,
                    UserOptionBody(type, value)
                )
                    .subscribeOn(Schedulers.io())
                    .map { it.data != null }
            }

    /**
     * The password is encrypted with the email only for EMAIL sign-ups with a non-empty password.
     * Any other type sends null, so a non-EMAIL sign-up with password "abc" still sends null. The
     * remaining request fields are fixed as null, an empty list and false.
     */
    fun signUp(email: String, userId: String?, password: String?, registerType: RegisterType): Single<*> {
        val encryptedPassword = if (RegisterType.EMAIL == registerType && !password.isNullOrEmpty()) {
            Encryptor.encrypt(email, password)
        } else null
        return webservice.signUp(SignUpRequest(registerType.value, email, encryptedPassword, null, null, null, null, userId, emptyList(), false))
            .subscribeOn(Schedulers.io())
            .map { checkNotNull(it.data) }
    }

    /**
     * Keys into sharedPreferences. Renaming one leaves values already stored under the old key
     * unread.
     */
    companion object {
        const val PREF_LAST_SIGN_IN_REGISTER_TYPE: String = "lastSignInRegisterType"
        const val PREF_COUPON_BOX_CHECK: String = "couponBoxCheck"
        const val PREF_DAILY_LOGIN: String = "dailyLogin"
        const val PREF_NOTICE_POPUP_DO_NOT_SHOW: String = "NoticePopupDoNotShowAgain"
        const val PREF_LAST_EVENT_WINNING_CLICKED_MILLIS: String = "lastEventWinningClickedMillis"
    }

    /**
     * Any error, a null data field included, becomes FolderResult.Failure, so the flow completes
     * normally after one emission.
     */
    override fun addFolderWithName(folderName: String): Flow<FolderResult> {
        return flow<FolderResult> {
            val response = webservice.createIngredientFolder(IngredientFolderRequest(folderName))
            emit(checkNotNull(response.data).toEntity())
        }.catch { emit(FolderResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * Returns the paging flow paired with a read-only view of totalCount, which stays 0 until a
     * paging source updates it. The same offset is given to every new paging source.
     */
    override fun getFolderPagerFlow(offset: Int, limit: Int) = run {
        val totalCount = MutableStateFlow(0)
        // The Pager gets a new paging source on each load; each one reports into the one total count.
        // prefetchDistance 1 requests the next page when one item remains before the end.
        Pager(PagingConfig(pageSize = limit, prefetchDistance = 1, initialLoadSize = limit)) {
            UserPagingSourceImpl(webservice, offset, totalCount)
        }.flow to totalCount.asStateFlow()
    }

    /**
     * Unlike the other list getters, no scheduler is applied, so the request runs on whatever
     * scheduler subscribes.
     */
    fun getListItems() =
        webservice.getListItems()
            .map { it.data ?: emptyList() }

    /**
     * The response data must be non-null before it is converted to an entity.
     */
    override fun getUserInfo() =
        webservice.getMyInfo().onIoThread()
            .map { checkNotNull(it.data) }
            .map { it.toEntity() }

    /**
     * rxSingle bridges the suspend call into a Single so it matches the other Rx getters; null
     * data fails it.
     */
    override fun getFollowings() =
        rxSingle { webservice.getFollowingUsers() }.onIoThread()
            .map { checkNotNull(it.data) }
            .map { list -> list.map { it.toEntity() } }

    /**
     * Returns null without calling either callback when no legacy JSON is stored. The JSON is
     * removed before parsing, so after a parse failure onFail runs, null is returned and nothing
     * is left to parse again. Only JsonSyntaxException is caught; any other exception propagates
     * after the removal.
     */
    fun loadLegacyUser(onSuccess: () -> Unit, onFail: () -> Unit): User? {
        val userInfoJson = userDataManager.getUserInfoJson() ?: return null
        var user: User? = null
        userDataManager.removeUserInfoJson()
        try {
            user = GsonBuilder().registerTypeAdapter(User::class.java, UserDeserializer()).create()
                .fromJson(userInfoJson, User::class.java)
            onSuccess()
        } catch (e: JsonSyntaxException) {
            onFail()
            AppLogger.e(e)
        }
        AppLogger.e(Exception("SharedPreferences hold UserInfo."))
        return user
    }

    /**
     * Marked suspend but only builds the flow; the request is made when the flow is collected.
     */
    override suspend fun getUserSummary() = flow {
        emit(checkNotNull(webservice.getMyStats().data).toEntity())
    }.flowOn(ioDispatcher)

    /**
     * Keeps the stored nickname and loginId and replaces the other profile fields. The DAO insert
     * runs inside flatMap on the IO scheduler, and Unit is emitted after it returns.
     */
    override fun updateUserInfo(user: UserProfileUpdate): Single<Unit> =
        userDao.getUser().onIoThread().flatMap {
            userDao.insertUserInfo(
                it.copy(
                    gender = user.gender,
                    birthYear = user.birthYear,
                    skinType = user.skinType,
                    skinConcerns = user.skinConcerns,
                    email = user.email,
                    phone = user.phone,
                    profileImageUrl = user.profileImageUrl,
                    isVerified = user.isVerified
                )
            )
            Single.just(Unit)
        }

    /**
     * Emits true once the response carries data; null data errors the flow, since no catch is
     * applied.
     */
    override fun unfollow(followId: Int): Flow<Boolean> = flow {
        checkNotNull(webservice.unfollowUser(followId).data)
        emit(true)
    }.flowOn(ioDispatcher)

    /**
     * Same pattern as unfollow: true on non-null data, an error otherwise.
     */
    override fun removeFolder(folderId: Int): Flow<Boolean> = flow {
        checkNotNull(webservice.deleteFavoriteIngredientFolder(folderId).data)
        emit(true)
    }.flowOn(ioDispatcher)

    /**
     * Emits true when the response carries data and false otherwise.
     */
    fun withdraw(reason: String) =
        webservice.leaveAccount(LeaveAccountRequest(reason))
            .subscribeOn(Schedulers.io())
            .map { it.data != null }

    /**
     * Reads the locally saved attendance list rather than the server, and returns null when no
     * record exists for userId.
     */
    override suspend fun getAttendance(userId: String) =
        dailyLogin.firstOrNull { it.userId == userId }?.attendance?.toEntity()

    /**
     * True on non-null data; otherwise the checkNotNull error reaches the collector.
     */
    override fun follow(followId: Int): Flow<Boolean> = flow {
        checkNotNull(webservice.followUser(FollowUserRequest(followId)).data)
        emit(true)
    }.flowOn(ioDispatcher)

    /**
     * The skin type id goes first in the list, followed by the trouble ids, so skinTypeId 3 with
     * troubles [7, 9] sends [3, 7, 9]. Gender is not part of the request and is only paired with
     * the result.
     */
    fun updateUserProfile(oldUserForm: OldUserForm, gender: String) = run {
        val skinTroubleIds = ArrayList<Int>()
        skinTroubleIds.add(oldUserForm.skinTypeId)
        skinTroubleIds.addAll(oldUserForm.skinTroubleIds)
        val birthYear = oldUserForm.birthYear
        val allergyAnswer = oldUserForm.allergyAnswer
        // A null allergy answer counts as no allergy.
        val hasAllergy = allergyAnswer != null && allergyAnswer == Answer.ANSWER_YES
        val childCount = oldUserForm.childCount
        val request = UserInfoRequest(birthYear, null, hasAllergy, childCount, skinTroubleIds)
        webservice.updateUserInfo(request)
            .subscribeOn(Schedulers.io())
            .map { it.data != null }
            .map { isSuccess -> Pair(isSuccess, gender) }
    }

    /**
     * Sends the literal "all" in place of an ingredient id; any error becomes Failure.
     */
    override fun removeAllIngredientsFromFolder(folderId: Int): Flow<FolderActionResult> {
        return flow<FolderActionResult> {
            checkNotNull(webservice.removeIngredientsFromFolder(folderId, "all").data)
            emit(FolderActionResult.PopupStateReady)
        }.catch { emit(FolderActionResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * Stores the current wall-clock time, which getMyPageSummary compares with the winning date's
     * epoch millis.
     */
    fun saveEventWinningClicked() {
        val editor = sharedPreferences.edit()
        editor.putLong(PREF_LAST_EVENT_WINNING_CLICKED_MILLIS, System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Loads the stored user, then checks the requested nickname through the API, passing the
     * stored nickname as currentNickname.
     */
    fun updateNickname(nickname: String) =
        userDao.getUser()
            .subscribeOn(Schedulers.io())
            .flatMap { user -> checkNickname(user.nickname, nickname).subscribeOn(Schedulers.io()) }

    /**
     * Errors become ProductFolderResult.Failure. No flowOn is applied, so the request runs in the
     * collector's context.
     */
    fun renameProductFolder(folderId: Int, name: String): Flow<ProductFolderResult> {
        return flow<ProductFolderResult> {
            val response = webservice.updateProductFolder(ProductFolderUpdateRequest(name), folderId)
            emit(checkNotNull(response.data).toEntity())
        }.catch { emit(ProductFolderResult.Failure(it)) }
    }

    /**
     * Non-null data is cached locally as a side effect. Null data fails the Single, because map
     * may not return null in RxJava 2.
     */
    fun blockUser(userId: Int, blockRequest: UserBlockRequest) =
        webservice.blockUser(userId, blockRequest)
            .subscribeOn(Schedulers.io())
            .map { baseResponse -> baseResponse.data?.also { cacheBlockUser(it) } }

    /**
     * Fire-and-forget delete on the IO thread; callers cannot wait for it or see its errors.
     */
    fun clearUserInfo() {
        Single.just(Unit).onIoThread().subscribe({ userDao.deleteAll() }, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    /**
     * Keeps one record per userId: an existing one is replaced by a copy carrying the new date,
     * and a new user starts at count 1. For example, a stored count of 4 with a day difference of
     * 0 gives 5, and with a difference of 2 gives 1. The whole list is serialized again and
     * written with apply.
     */
    override suspend fun saveDailyLogin(userId: String, date: LocalDate) {
        val list = dailyLogin.toMutableList()
        val index = list.indexOfFirst { it.userId == userId }
        if (index >= 0) {
            val item = list[index]
            // A positive day difference restarts the count, otherwise it is incremented
            if (item.attendance.dayDifference(date) > 0) {
                list[index] = item.copy(attendance = item.attendance.copy(date.toString(), 1))
            } else {
                list[index] = item.copy(
                    attendance = item.attendance.copy(date.toString(), item.attendance.count + 1)
                )
            }
        } else {
            list.add(UserAttendance(userId, DailyLoginRecord(date.toString(), 1)))
        }
        val editor = sharedPreferences.edit()
        editor.putString(PREF_DAILY_LOGIN, UserAttendance.serialize(list))
        editor.apply()
    }

    /**
     * The local record is looked up by blockUserId and removed only when the server returns data,
     * and the lookup runs inside map on the IO scheduler. Null data fails the Single.
     */
    fun unblockUser(userId: Int, blockUserId: Int) =
        webservice.deleteBlock(userId, blockUserId)
            .subscribeOn(Schedulers.io())
            .map { baseResponse ->
                baseResponse.data?.also {
                    blockUserDao.findBlockUserById(blockUserId)?.let { blockUser -> deleteBlockUser(blockUser) }
                }
            }

    fun checkNickname(currentNickname: String?, nickname: String) =
        webservice.checkNickname(NicknameCheckRequest(nickname))
            .subscribeOn(Schedulers.io())

    /**
     * Null data errors the flow; otherwise the push subscriptions are converted to notification
     * settings.
     */
    override fun getNotificationSettingsFlow() = flow {
        emit(checkNotNull(webservice.getPushSubscriptions().data).toNotificationSettings())
    }.flowOn(ioDispatcher)

    /**
     * The Rx variant loads the stored user first, queries by its nickname, and converts the whole
     * response rather than a data field.
     */
    override fun getNotificationSettings() =
        userDao.getUser()
            .subscribeOn(Schedulers.io())
            .flatMap { user ->
                webservice.getPushSubscriptionsForUser(user.nickname)
                    .subscribeOn(Schedulers.io())
                    .map { it.toNotificationSettings() }
            }

    /**
     * Both requests run one after the other before either null check, so a null from either ends
     * the flow with an error. No flowOn is applied here.
     */
    override suspend fun getMyPageSummary() = flow {
        val myPageInfo = webservice.getMyPageInfo().data
        val commerceInfo = commerceWebService.getMyPageInfo().data
        checkNotNull(myPageInfo)
        checkNotNull(commerceInfo)
        // The server sends the date without a zone, it is taken as UTC
        val eventWinningAt = myPageInfo.eventWinningDate?.let { Instant.parse(it + "Z") }
        // The win counts as new only when it is under 7 whole days old and after the last saved
        // click. For example, a win 3 days ago with a click saved before it is new, the same win
        // clicked afterwards is not, and a win 7 or more days old never is.
        val hasNewEventWinning = eventWinningAt != null &&
            (Clock.System.now() - eventWinningAt).inWholeDays < 7L &&
            lastEventWinningClickedMillis < eventWinningAt.toEpochMilliseconds()
        emit(
            MyPageSummary(
                myPageInfo.followerCount,
                myPageInfo.followingCount,
                myPageInfo.nickname,
                myPageInfo.profileImageUrl,
                myPageInfo.scrapCount,
                myPageInfo.likeCount,
                myPageInfo.reviewCount,
                myPageInfo.commentCount,
                myPageInfo.questionCount,
                myPageInfo.pointAmount,
                hasNewEventWinning,
                myPageInfo.badgeCount,
                myPageInfo.answerCount,
                myPageInfo.isInfluencer,
                commerceInfo.orderCount,
                commerceInfo.couponCount,
                commerceInfo.cartCount,
                !isCouponBoxCheck,
                commerceInfo.wishCount
            )
        )
    }

    /**
     * Emits true only when Play reports a higher available version code, so 120 available against
     * 118 gives true and 118 against 118 gives false. A failed Play task errors the Single.
     */
    override fun checkAppUpdate(versionCode: Int): Single<Boolean> {
        val single = Single.create<Boolean> { emitter ->
            AppUpdateManagerFactory.create(context).appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    emitter.onSuccess(appUpdateInfo.availableVersionCode() > versionCode)
                }
                .addOnFailureListener { emitter.onError(it) }
        }
        return single.onIoThread()
    }

    /**
     * Starts the fire-and-forget delete and returns Unit without waiting for it.
     */
    fun deleteAllBlockUsersAndReload() = Unit.also { deleteAllBlockUsers() }.let { }

    override val cachedUserNickname: String?
        get() = cachedUser?.nickname

    /**
     * Null data errors the flow; otherwise one converted summary is emitted.
     */
    override fun getFollowSummary() = flow {
        val response = webservice.getFollowSummary()
        emit(checkNotNull(response.data).toEntity())
    }.flowOn(ioDispatcher)

    /**
     * The API result is discarded; only exceptions from the call reach the caller.
     */
    override suspend fun syncUserStatus() {
        webservice.syncUserStatus()
    }

    /**
     * Each ingredient in the non-null data is converted, and null data errors the flow.
     */
    override fun getFolderIngredients(folderId: Int) = flow {
        val response = webservice.getFolderIngredients(folderId)
        emit(checkNotNull(response.data).map { it.toEntity() })
    }.flowOn(ioDispatcher)

    /**
     * Reads the block-user cache only, with no network call.
     */
    fun getBlockUser(blockUserId: Int) = blockUserDao.getBlockUserById(blockUserId)

    /**
     * Each listed push key is sent mapped to true, so ["a", "b"] becomes {a=true, b=true}.
     */
    override fun updatePushSettings(userId: Int, pushes: List<String>): Flow<Boolean> = flow {
        checkNotNull(webservice.updatePushSubscriptions(PushSubscriptionRequest(pushes.associateWith { true })).data)
        emit(true)
    }.flowOn(ioDispatcher)

    /**
     * Errors anywhere in the chain, null data included, become RegisterResult.Failure, so the
     * Single itself succeeds.
     */
    override fun register(request: SignUpForm) =
        webservice.signUp(SignUpRequest.from(request)).onIoThread()
            .map { checkNotNull(it.data) }
            .map { it.toEntity(request) }
            .onErrorResumeNext { throwable: Throwable -> Single.just(RegisterResult.Failure(throwable)) }

    /**
     * Same error handling as addFolderWithName, with the folder id identifying the folder to
     * rename.
     */
    override fun updateFolderName(folderId: Int, folderName: String): Flow<FolderResult> {
        return flow<FolderResult> {
            val response = webservice.updateIngredientFolder(IngredientFolderRequest(folderName), folderId)
            emit(checkNotNull(response.data).toEntity())
        }.catch { emit(FolderResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * await bridges the Rx call into the flow; null data errors it.
     */
    override fun getFolders() = flow {
        val response = webservice.getFavoriteIngredientFolders(true).await()
        emit(checkNotNull(response.data).map { it.toEntity() })
    }.flowOn(ioDispatcher)

    /**
     * Converts every review in the non-null data; an empty list is emitted as is.
     */
    override fun getUserReviewList(offset: Int) = flow {
        val response = webservice.getUserReviewList(offset)
        emit(checkNotNull(response.data).map { it.toEntity() })
    }.flowOn(ioDispatcher)

    /**
     * Reuses getUserFollowers and converts its data, which must be non-null.
     */
    override fun getFollowerInfo() =
        getUserFollowers().onIoThread()
            .map { checkNotNull(it.data).toEntity() }

    /**
     * Any successful response means Available. Any error, whatever its cause, becomes Unavailable
     * carrying that error.
     */
    override fun validateNickname(nickname: String) =
        checkNickname(null, nickname).onIoThread()
            .map<NicknameCheckResult> { NicknameCheckResult.Available }
            .onErrorResumeNext { throwable: Throwable -> Single.just(NicknameCheckResult.Unavailable(throwable)) }

    /**
     * Errors become CreateFolderResult.Failure, so the flow always completes after one value.
     */
    override fun createProductFolder(name: String): Flow<CreateFolderResult> {
        return flow<CreateFolderResult> {
            val response = webservice.createProductFolder(CreateProductFolderRequest(name))
            emit(checkNotNull(response.data).toEntity())
        }.catch { emit(CreateFolderResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * The id is sent as a string, and the response data must be non-null.
     */
    override fun getUserDetailInfo(userId: Int) =
        webservice.getUserProfile(userId.toString()).onIoThread()
            .map { checkNotNull(it.data) }
            .map { it.toEntity() }

    /**
     * Emits only the isAgreed flag of the non-null data.
     */
    override fun getAgreementStatus() =
        webservice.getAgreementStatus().onIoThread()
            .map { checkNotNull(it.data) }
            .map { it.isAgreed }

    fun clearNoticePopupDoNotShow() {
        val editor = sharedPreferences.edit()
        editor.remove(PREF_NOTICE_POPUP_DO_NOT_SHOW)
        editor.apply()
    }

    /**
     * Removed is emitted only for non-null data; anything else becomes Failure.
     */
    override fun removeIngredient(ingredientId: Int): Flow<IngredientRemoveResult> {
        return flow<IngredientRemoveResult> {
            checkNotNull(webservice.deleteFavoriteIngredient(ingredientId).data)
            emit(IngredientRemoveResult.Removed)
        }.catch { emit(IngredientRemoveResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * Only an ApiResult.Success with non-null data is converted. Any other result throws from
     * checkNotNull, and toApiError turns it into Unknown, so the Single emits either an entity or
     * an ApiError.
     */
    override fun checkEmail(email: String) =
        webservice.validateEmail(email).onIoThread()
            .map { checkNotNull((it as? ApiResult.Success)?.data) }
            .map { it.toEntity() }
            .onErrorResumeNext { throwable: Throwable -> Single.just(toApiError(throwable)) }

    override fun updateUserSettings(request: UserSettings) =
        webservice.updateUserSettings(UserSettingsRequest.from(request)).onIoThread()
            .map { checkNotNull(it.data) }
            .map { it.toEntity() }

    /**
     * Wraps the single id in a one-element list, sharing the endpoint with addIngredientsToFolder.
     */
    override fun addIngredientToFolder(folderId: Int, ingredientId: Int): Flow<IngredientAddResult> {
        return flow<IngredientAddResult> {
            checkNotNull(webservice.addIngredientsToFolder(folderId, IngredientRequest(listOf(ingredientId))).data)
            emit(IngredientAddResult.Added)
        }.catch { emit(IngredientAddResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    fun getUserProfile(userId: String) =
        webservice.getUserProfile(userId)
            .subscribeOn(Schedulers.io())

    /**
     * Both passwords are sent as given, and the named arguments keep the new and current values in
     * their right request fields.
     */
    override fun changePassword(
        currentEncryptedPassword: String,
        newEncryptedPassword: String
    ): Flow<PasswordChangeResult> {
        return flow<PasswordChangeResult> {
            checkNotNull(
                webservice.changePassword(
                    ChangePasswordRequest(newPassword = newEncryptedPassword, currentPassword = currentEncryptedPassword)
                ).data
            )
            emit(PasswordChangeResult.Changed)
        }.catch { emit(PasswordChangeResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * Delegates to updateUserOption with the type "all", inheriting its stored-user lookup.
     */
    fun updateAllUserOption(value: Boolean) = updateUserOption("all", value)

    override fun updateProfileImage(imageKey: String) =
        webservice.updateProfilePhotos(ProfilePhotoUpdateRequest(imageKey)).onIoThread()
            .map { checkNotNull(it.data).toEntity() }

    /**
     * Sets the flag that getMyPageSummary negates; nothing in this class clears it again.
     */
    fun saveCouponBoxChecked() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_COUPON_BOX_CHECK, true)
        editor.apply()
    }

    /**
     * Any error becomes false, so collectors receive exactly one Boolean.
     */
    override fun logSession(uuid: String, sessionId: String, action: String?, appVersion: String): Flow<Boolean> {
        return flow {
            checkNotNull(
                webservice.logSession(SessionLogRequest(uuid, sessionId, action, appVersion)).data
            )
            emit(true)
        }.catch { emit(false) }.flowOn(ioDispatcher)
    }

    /**
     * Returns the raw response on the IO scheduler without unwrapping it.
     */
    fun getUserActivity(userId: String) =
        webservice.getUserActivity(userId)
            .subscribeOn(Schedulers.io())

    /**
     * Emits Deleted whenever the call returns without throwing; the response body is not
     * inspected.
     */
    override fun deleteProductFolder(folderId: Int): Flow<DeleteFolderResult> {
        return flow<DeleteFolderResult> {
            webservice.deleteProductFolder(folderId)
            emit(DeleteFolderResult.Deleted)
        }.catch { emit(DeleteFolderResult.Failure(it)) }.flowOn(ioDispatcher)
    }

    /**
     * userId must be numeric: toInt throws NumberFormatException inside rxSingle, which fails the
     * Single.
     */
    fun getUserReviews(userId: String, offset: Int) =
        rxSingle { webservice.getUserReviews(userId.toInt(), offset, null) }
            .subscribeOn(Schedulers.io())

    /**
     * Null data throws in doOnSuccess and fails the Completable; otherwise the response is dropped
     * and only completion is reported.
     */
    fun sendQuestion(question: SubmitResult) =
        webservice.postQuestion(question)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { checkNotNull(it.data) }
            .toCompletable()
}
