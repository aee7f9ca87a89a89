/*
 * Extension functions turn the member API's DTOs into the domain's entity and result types, one
 * per DTO, plus a list overload for following users. Most copy fields by position. A few fill
 * defaults or constants, ignore the receiver's content, or parse a value, so callers get fixed
 * shapes whatever optional fields are missing.
 */
package kr.co.dralero.valrazo.data.user

import account.DefaultSignInType
import account.RegisterResult
import account.SignUpForm
import app.mypage.IngredientFolderDto
import app.mypage.IngredientFolderItemDto
import app.mypage.IngredientFolderResponse
import app.mypage.ProductFolderResponse
import app.mypage.ProductFolderUpdateResponse
import app.mypage.UserInfo
import app.mypage.UserStatsDto
import app.dto2.OtherUser
import app.review.ReviewDto
import app.signup.EmailValidationResult
import app.signup.SignUpResponse
import app.user.FollowingUserDto
import app.user.ProfilePhotoResponse
import dto.DailyLoginRecord
import dto.UserSettingsRequest
import folder.CreateFolderResult
import kotlinx.datetime.LocalDate
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import model.Attendance
import model.FolderResult
import model.FollowUser
import model.IngredientFolder
import model.ProductFolderResult
import model.UserDetail
import model.UserProfileEntity
import model.UserSettings
import ng.ApiError
import register.RegisterType
import reviewdata.Review
import rg.UserStats

/** The answers of the member's API as data/user's repository hands them on. */
fun RegisterType.toEntity(): DefaultSignInType = DefaultSignInType.valueOf(name)

/**
 * The arguments are positional, so their order has to follow UserStats' constructor parameters.
 */
fun UserStatsDto.toUserStats() = UserStats(
    reviewCount, scrapCount, followingCount, followerCount, point, couponCount,
    favoriteProductCount, favoriteBrandCount, wishCount, productRequestCount
)

/**
 * Same result as toUserStats, under the common toEntity name.
 */
fun UserStatsDto.toEntity(): UserStats = toUserStats()

fun IngredientFolderResponse.toEntity(): FolderResult = FolderResult.Success(id, name)

fun IngredientFolderDto.toEntity() = IngredientFolder(id, name, ingredientCount)

fun IngredientFolderItemDto.toEntity(): Ingredient = Ingredient.fromEntity(this)

fun ProductFolderResponse.toEntity(): CreateFolderResult = CreateFolderResult.Success(id, name)

/**
 * The response's content is not read, so every rename answer maps to the single Renamed result.
 */
fun ProductFolderUpdateResponse.toEntity(): ProductFolderResult = ProductFolderResult.Renamed

fun FollowingUserDto.toEntity() = FollowUser(id, nickname, imageUrl, gender, age, skinType)

fun List<FollowingUserDto>.toEntity(): List<FollowUser> = map { it.toEntity() }

/**
 * A null nickname becomes an empty string. The nulls and false fill the positions of
 * UserProfileEntity that this mapping does not take from UserInfo.
 */
fun UserInfo.toEntity() =
    UserProfileEntity(nickname.orEmpty(), null, gender, birthYear, skinType, null, email, null, imageUrl, false)

fun SignUpResponse.toEntity(form: SignUpForm): RegisterResult = RegisterResult.Success(accessToken, user, form)

/**
 * Every validation answer maps to ApiError.Success carrying the checked e-mail.
 */
fun EmailValidationResult.toEntity(): ApiError = ApiError.Success(email)

/**
 * A null image URL yields an empty string.
 */
fun ProfilePhotoResponse.toEntity(): String = imageUrl.orEmpty()

/**
 * LocalDate.parse accepts only ISO yyyy-MM-dd text and throws on any other format, so a malformed
 * date fails this mapping.
 */
fun DailyLoginRecord.toEntity() = Attendance(LocalDate.parse(date), count)

fun ReviewDto.toEntity(): Review = Review.from(this)

/**
 * There are thirteen positional arguments, and their order has to follow UserDetail's constructor.
 */
fun OtherUser.toEntity() = UserDetail(
    active, gender, userPhotoToken, nickName, age, skinType, sensitive, atopy, trouble, isAdminId,
    isFollowed, imageUrl, isReviewPublic
)

/**
 * The request's fields are not read, so this always returns a default UserSettings.
 */
fun UserSettingsRequest.toEntity() = UserSettings()
