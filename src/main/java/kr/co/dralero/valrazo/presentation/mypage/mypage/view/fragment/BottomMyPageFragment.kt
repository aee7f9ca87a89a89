/*
 * Builds the My Page tab as a Hilt-injected fragment whose whole view is a Compose screen. Three
 * view models drive it: a fragment-scoped page model for user state, a fragment-scoped banner ad
 * model, and an activity-scoped top bar model shared with the host. Most click handlers log an
 * EventTracker event and then start another screen through an injected intent factory, switch the
 * main tab, or open a link. Changing the profile image runs as a chain across callbacks: the edit
 * popup, the gallery permission result, the photo picker, the crop activity and finally the view
 * model upload. Results come back through onRequestPermissionsResult and onActivityResult.
 * onResume refreshes the page and loads the banner when needed, and onViewCreated subscribes to
 * top bar events for the life of the view.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import ad.AdPlacement
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import direction.ShadowDirection
import app.intent.CouponBoxIntentFactory
import app.intent.DeliveryAddressEditIntentFactory
import app.intent.EventApplyHistoryIntentFactory
import intent.FaqIntentFactory
import intent.FavoriteBrandIntentFactory
import intent.FavoriteIngredientIntentFactory
import intent.FavoriteProductIntentFactory
import intent.FollowingIntentFactory
import intent.ModifyUserInformationIntentFactory
import intent.MyReviewIntentFactory
import intent.OrderCatalogIntentFactory
import intent.PointListIntentFactory
import intent.ProductDetailIntentFactory
import intent.ProductHistoryIntentFactory
import intent.ProductRequestHistoryIntentFactory
import intent.ProductRequestIntentFactory
import intent.QuestionIntentFactory
import intent.ReviewWriteIntentFactory
import intent.ScrapIntentFactory
import app.intent.SettingIntentFactory
import intent.SubscribingEditorIntentFactory
import intent.WishEventIntentFactory
import intent.WishListIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageBannerAdViewModel as BannerAdViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenCartAction
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenCartIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenNoticeAction
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenNoticeIntent
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProfileImageEditPopup
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageBannerAd
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageEventSection
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageReviewSection
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageServiceSection
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageSubscribingSection
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageUserInfo
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageUserInfoSkeleton
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.myPageUserInterestSection
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.profileNeedToFillNotification
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.profileNeedToFillNotificationSkeleton
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.compose.userStatsDashboard
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.BottomMyPageViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import kr.co.valrazo.designsystem.component.bottomBar.BottomBarHeight
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import kr.co.valrazo.designsystem.component.snackbar.hdsSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberHdsSnackBarState
import kr.co.valrazo.designsystem.component.topBar.ValraZoTopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.foundation.shadow.EdgeShadow
import logger.AppLogger
import permission.PermissionCallbacks
import permission.StoragePermission
import product.ProductCardEntity
import kr.co.dralero.valrazo.R
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageEvent
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState

/** 마이 페이지 탭 */
@AndroidEntryPoint
class BottomMyPageFragment :
    Hilt_BottomMyPageFragment() {

    /**
     * Reports the companion's SCREEN_NAME, "main/mypage", as this fragment's screen name.
     */
    override fun getScreenName(): String = SCREEN_NAME

    /**
     * Braze tracker used only in onResume, where it records a My Page view each time the fragment
     * resumes while it still has a context.
     */
    @Inject
    lateinit var myBraze: BrazeEventTracker

    // 위시리스트
    @Inject
    lateinit var createWishListIntent: WishListIntentFactory

    // 스크랩
    @Inject
    lateinit var createScrapIntent: ScrapIntentFactory

    // 배송지 편집
    @Inject
    lateinit var createDeliveryAddressEditIntent: DeliveryAddressEditIntentFactory

    // 상품 요청하기
    @Inject
    lateinit var createProductRequestIntent: ProductRequestIntentFactory

    // 상품 요청 내역
    @Inject
    lateinit var createProductRequestHistoryIntent: ProductRequestHistoryIntentFactory

    // faq
    @Inject
    lateinit var createFaqIntent: FaqIntentFactory

    // 문의하기
    @Inject
    lateinit var createQuestionIntent: QuestionIntentFactory

    // 응모 내역 이동
    @Inject
    lateinit var createEventApplyHistoryIntent: EventApplyHistoryIntentFactory

    // 내 정보 수정
    @Inject
    lateinit var createModifyUserInformationActivity: ModifyUserInformationIntentFactory

    // 상품 본 내역
    @Inject
    lateinit var createProductHistoryIntent: ProductHistoryIntentFactory

    // 상품 상세 화면 진입
    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory

    // 주문 카탈로그 화면 진입
    @Inject
    lateinit var createOrderCatalogIntent: OrderCatalogIntentFactory

    // 포인트 목록 화면 진입
    @Inject
    lateinit var createPointListIntent: PointListIntentFactory

    // 쿠폰함 화면 진입
    @Inject
    lateinit var createCouponBoxIntent: CouponBoxIntentFactory

    // 나의 리뷰
    @Inject
    lateinit var createMyReviewIntent: MyReviewIntentFactory

    // 관심 브랜드
    @Inject
    lateinit var createFavoriteBrandIntent: FavoriteBrandIntentFactory

    // 관심 상품
    @Inject
    lateinit var createFavoriteProductIntent: FavoriteProductIntentFactory

    // 관심 성분
    @Inject
    lateinit var createFavoriteIngredientIntent: FavoriteIngredientIntentFactory

    /**
     * Opens the following screen from the subscription section's following button.
     */
    @Inject
    lateinit var createFollowingIntent: FollowingIntentFactory

    @Inject
    lateinit var applicationUtil: ApplicationUtil

    /**
     * Router that opens the banner ad's link URL when the banner is tapped.
     */
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    // setting activity
    @Inject
    lateinit var createSettingIntent: SettingIntentFactory

    // 구독 중인 에디터
    @Inject
    lateinit var createSubscribingEditorIntent: SubscribingEditorIntentFactory

    // 찜한 이벤트
    @Inject
    lateinit var wishEventIntent: WishEventIntentFactory

    // 리뷰 작성
    @Inject
    lateinit var createReviewWriteIntent: ReviewWriteIntentFactory

    /**
     * Scoped to this fragment, so page state survives configuration changes but is dropped when
     * the fragment is removed. It feeds uiState and permissionEvent to the screen and receives the
     * refresh, image upload and permission-denied calls from the lifecycle and result callbacks.
     */
    internal val myPageViewModel: BottomMyPageViewModel by viewModels()

    /** 광고 */
    private val adViewModel: BannerAdViewModel by viewModels()
    /**
     * Set to true only in onRequestPermissionsResult, when the gallery permission is denied and
     * the system no longer offers a rationale; nothing in this class resets it to false.
     */
    internal var hasPermanentlyDenied: Boolean = false

    /**
     * Scoped to the host activity, so the same instance is shared with anything else in that
     * activity that asks for it. Its event stream can therefore carry actions that handleViewEvent
     * drops in its else branch.
     */
    private val topBarViewModel: HomeActionBarViewModel by activityViewModels()

    // region [Permission]
    internal val permissionHelper: PermissionCallbacks by lazy {
        // Created lazily because requireActivity throws until the fragment is attached.
        // onRequestPermissionsResult only acts on results carrying
        // REQUEST_CODE_GALLERY_PERMISSION, the same constant given here.
        PermissionCallbacks(
            requireActivity(),
            StoragePermission.permission(),
            REQUEST_CODE_GALLERY_PERMISSION
        )
    }
    // endregion [Permission]

    internal val photoPicker: PhotoPicker by lazy {
        // The picker's listener turns a picked image URI into a crop request. In this class a
        // picked photo therefore reaches the view model only after the crop activity returns a
        // result.
        val picker = PhotoPicker()
        picker.setOnImagePickedListener { uri -> launchCropImage(uri) }
        picker
    }

    /**
     * Lazy for the same attach reason as permissionHelper. The popup receives a
     * PermissionRequestListener wrapping this fragment and is shown from the profile icon tap.
     */
    private val profileImageEditor: ProfileImageEditPopup by lazy {
        ProfileImageEditPopup(requireActivity(), PermissionRequestListener(this@BottomMyPageFragment))
    }

    /**
     * Lays out a fixed top bar above a scrolling body of sections. All state comes from the view
     * models passed in, and onPermissionButtonClick is the action of the gallery permission
     * snackbar.
     */
    @Composable
    private fun MyPageScreen(
        myPageViewModel: BottomMyPageViewModel,
        adViewModel: BannerAdViewModel,
        topBarViewModel: HomeActionBarViewModel,
        modifier: Modifier = Modifier,
        onPermissionButtonClick: () -> Unit = {}
    ) {
        // Created outside the scrolling column so the overlay at the end of the Box can read
        // canScrollBackward from the same state the column scrolls with.
        val scrollState = rememberScrollState()
        // The top bar sits outside the scrolling column, so it stays in place while the sections
        // scroll beneath it.
        Column(
            modifier = modifier
        ) {
            // The notification badge text is "N" whenever isLoadingFlow emits true and is absent
            // otherwise.
            val hasNewNotification by topBarViewModel.isLoadingFlow.collectAsStateWithLifecycle()
            // Both top bar values are collected with the lifecycle, so they stop updating while
            // the lifecycle is below STARTED and pick up the latest value on return.
            val cartCount by topBarViewModel.cartCountFlow.collectAsStateWithLifecycle()
            // Worked cart values: "7" gives 7, "99+" ends with a plus and gives 100, and a null or
            // non-numeric string gives 0. Both taps go to the top bar view model as intents, and
            // the matching actions come back through observeTopBarEvents to handleViewEvent.
            ValraZoTopBar(
                title = TopBarItem.Title.Text(stringResource(R.string.mypage_title)),
                notificationAction = TopBarItem.Action.Notification(
                    badge = if (hasNewNotification) "N" else null,
                    onClick = { topBarViewModel.processIntent(OpenNoticeIntent) },
                ),
                cartAction = TopBarItem.Action.Cart(
                    // the view model's badge text: none, "1".."99" or "99+"
                    count = cartCount?.let { if (it.endsWith("+")) 100 else it.toIntOrNull() } ?: 0,
                    onClick = { topBarViewModel.processIntent(OpenCartIntent) },
                ),
            )
            // The Box lets the edge shadow be drawn on top of the scrolling column instead of
            // being laid out after it.
            Box {
                // The bottom padding keeps the last section clear of the end of the scroll. Most
                // section callbacks below log a tracking event and then start their target with
                // FLAG_ACTIVITY_SINGLE_TOP, which reuses the target instead of stacking a copy
                // when it is already on top of the task, for example after a fast double tap.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .padding(bottom = 28.dp),
                ) {
                    // Every section below reads from this one state value, so a new state from the
                    // view model recomposes the whole body.
                    val uiState by myPageViewModel.uiState.collectAsStateWithLifecycle()
                    // Remembered so the spinner keeps its shown or hidden state across
                    // recompositions instead of being recreated on each one.
                    val loadingSpinnerState = remember { LoadingSpinnerState() }
                    LoadingSpinner(loadingSpinnerState)
                    // Keyed on the flag alone, so the effect reruns only when showLoadingSpinner
                    // changes. True shows the spinner; false or null hide it.
                    LaunchedEffect(uiState.showLoadingSpinner) {
                        if (uiState.showLoadingSpinner == true) {
                            loadingSpinnerState.show()
                        } else {
                            loadingSpinnerState.hide()
                        }
                    }

                    // Caution snackbar for the service-unavailable case; it stays hidden until the
                    // effect keyed on uiState calls show.
                    val serviceSnackBarState = rememberHdsSnackBarState()
                    // Scope tied to this composition. Snackbar shows launched in it outlive a
                    // restart of the effect that launched them, but are cancelled when the screen
                    // leaves composition.
                    val coroutineScope = rememberCoroutineScope()
                    hdsSnackBar(
                        message = stringResource(R.string.service_is_not_available),
                        style = SnackbarStyle.CAUTION,
                        stateProvider = serviceSnackBarState,
                    )

                    // Permission snackbar. Its action button runs onPermissionButtonClick, which
                    // onCreateView wires to the system settings page for this app, and it is
                    // raised above the bottom bar by BottomBarHeight.
                    val permissionSnackBarState = rememberHdsSnackBarState()
                    val permissionEvent by myPageViewModel.permissionEvent.collectAsStateWithLifecycle()
                    hdsSnackBar(
                        message = stringResource(R.string.gallery_permission_description),
                        actionLabel = stringResource(R.string.gallery_permission_button),
                        stateProvider = permissionSnackBarState,
                        bottomPadding = BottomBarHeight,
                        actionClick = onPermissionButtonClick,
                    )
                    // Keyed on the event value, so the snackbar shows once per distinct non-null
                    // event. A null value shows nothing, and an equal value emitted again does not
                    // rerun the effect.
                    LaunchedEffect(permissionEvent) {
                        if (permissionEvent != null) {
                            // Launched in the outer scope instead of awaited in the effect, so the
                            // next key change, which cancels this effect, does not cut the
                            // snackbar show short.
                            coroutineScope.launch { permissionSnackBarState.show() }
                        }
                    }
                    // Keyed on the whole state, so every new state that still has
                    // isServiceUnavailable set shows the caution snackbar again, not just the
                    // first such state.
                    LaunchedEffect(uiState) {
                        if (uiState.isServiceUnavailable) {
                            coroutineScope.launch { serviceSnackBarState.show() }
                        }
                    }

                    // 상단 UserInfo
                    if (uiState.isLoading) {
                        // While loading, a skeleton stands in for the profile header.
                        myPageUserInfoSkeleton()
                    } else {
                        // The icon tap opens the profile image popup that starts the permission,
                        // pick, crop and upload chain. The edit tap opens the user information
                        // editor with FLAG_ACTIVITY_SINGLE_TOP. followerCount is passed as
                        // valrazoNumberCount.
                        myPageUserInfo(
                            profileImgUrl = uiState.profileUrl,
                            nickname = uiState.nickName,
                            tags = uiState.tags,
                            valrazoNumberCount = uiState.userStats.followerCount,
                            onIconClick = {
                                EventTracker.logTypedEvent(
                                    requireContext(),
                                    LogEventType.UI_CLICK,
                                    bundleOf("ui_name" to "profile_photo")
                                )
                                profileImageEditor.showAtCenter()
                            },
                            onEditClick = {
                                EventTracker.logTypedEvent(
                                    requireContext(),
                                    LogEventType.UI_CLICK,
                                    bundleOf("ui_name" to "profile_edit_btn")
                                )
                                val doModifyUserInfoActIntent =
                                    createModifyUserInformationActivity.createIntent(
                                        requireContext()
                                    )
                                doModifyUserInfoActIntent.flags =
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                                startActivity(doModifyUserInfoActIntent)
                            },
                        )
                    }

                    // 유저 알림배너
                    if (uiState.isLoading) {
                        // The completion banner has three outcomes: a skeleton while loading, the
                        // banner when the profile is incomplete, and nothing once
                        // isProfileCompleted is true.
                        profileNeedToFillNotificationSkeleton()
                    } else if (!uiState.userStats.isProfileCompleted) {
                        profileNeedToFillNotification()
                    }

                    // 대시보드
                    userStatsDashboard(
                        myPageUserStatsList = uiState.userStats,
                        onOrderClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "event_name_hint" to "order_history_view",
                                    "ui_name" to "order_history_btn",
                                )
                            )
                            val doOrderCatalogIntent =
                                createOrderCatalogIntent.createIntent(requireContext())
                            doOrderCatalogIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doOrderCatalogIntent)
                        },
                        onPointClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "point_btn")
                            )
                            val doPointHistoryIntent =
                                createPointListIntent.createIntent(requireContext())
                            doPointHistoryIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doPointHistoryIntent)
                        },
                        onCouponClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "my_coupon_btn",
                                    "item_id" to uiState.userStats.couponItemId
                                )
                            )
                            myPageViewModel.onCouponBoxClick()
                            val doCouponHistoryIntent =
                                createCouponBoxIntent.newIntent(requireContext())
                            doCouponHistoryIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doCouponHistoryIntent)
                        },
                    )

                    // 리뷰 섹션
                    myPageReviewSection(
                        raiseUserStats = uiState.userStats,
                        onWriteNewReviewClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.REVIEW_WRITE_BEGIN,
                                bundleOf("ui_name" to "my_page_review_write_btn")
                            )
                            val doCreateReviewWriteIntent =
                                createReviewWriteIntent.createIntent(requireContext())
                            doCreateReviewWriteIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doCreateReviewWriteIntent)
                        },
                        onReviewGoodsClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "my_page_order_goods_item_review_write_btn")
                            )
                            val doOrderCatalogIntent =
                                createOrderCatalogIntent.createIntent(requireContext())
                            doOrderCatalogIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doOrderCatalogIntent)
                        },
                        onMyReviewClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "my_review_btn")
                            )
                            val doMyReviewIntent =
                                createMyReviewIntent.createIntent(requireContext())
                            doMyReviewIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doMyReviewIntent)
                        },
                    )
                    // 광고
                    val bannerAd by adViewModel.banners.observeAsState()
                    // The banner comes from LiveData through a delegated local. Kotlin cannot
                    // smart-cast a delegated property after a null check, so the code below uses
                    // !! on each read.
                    if (bannerAd != null) {
                        // Both the image URL and the link URL must be non-blank. A banner with
                        // either one null or blank is not drawn at all; for example, an image with
                        // an empty link shows nothing.
                        if (bannerAd?.imageUrl.isNullOrBlank()
                                .not() && bannerAd?.linkUrl.isNullOrBlank().not()
                        ) {
                            // A tap logs the banner title as item_id with an outlink hint, then
                            // hands linkUrl, parsed as a Uri, to DeepLinkRouter.
                            myPageBannerAd(
                                title = bannerAd!!.title,
                                imageUrl = bannerAd!!.imageUrl,
                                onClick = {
                                    EventTracker.logTypedEvent(
                                        requireContext(), LogEventType.UI_CLICK, bundleOf(
                                            "ui_name" to "event_banner",
                                            "item_id" to bannerAd!!.title,
                                            "event_name_hint" to "outlink"
                                        )
                                    )
                                    internalLinkManager.openLink(
                                        requireContext(),
                                        Uri.parse(bannerAd!!.linkUrl)
                                    )
                                },
                            )
                        }
                    }

                    // 나의 화해
                    myPageUserInterestSection(
                        recentlyViewedProducts = uiState.recentlyViewedProducts,
                        raiseUserStats = uiState.userStats,
                        onViewMoreProductHistoryClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "my_page_interesting_product_btn",
                                    "event_name_hint" to "product_view_history_view"
                                )
                            )
                            val doProductHistoryIntent =
                                createProductHistoryIntent.createIntent(requireContext())
                            doProductHistoryIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doProductHistoryIntent)
                        },
                        onProductClick = { product, position ->
                            EventTracker.logTypedEvent(
                                requireContext(), LogEventType.PRODUCT_CLICK, bundleOf(
                                    "ui_name" to "product_view_history_item",
                                    "item_id" to product.id,
                                    "item_type" to "product",
                                    "index" to position,
                                )
                            )
                            val doProductDetailIntent = createProductDetailIntent.newIntentForName(
                                requireContext(),
                                product.id
                            )
                            doProductDetailIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doProductDetailIntent)
                        },
                        onProductImpression = { product, position ->
                            logProductImpression(product, position)
                        },
                        onMyWishListClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "wishlist_btn",
                                    "event_name_hint" to "wishlist_view"
                                )
                            )
                            val doMyWishListIntent =
                                createWishListIntent.createIntent(requireContext())
                            doMyWishListIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doMyWishListIntent)
                        },
                        onProductFavoritesClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "product_favorites_btn")
                            )
                            val doFavoriteProductIntent =
                                createFavoriteProductIntent.createIntent(requireContext())
                            doFavoriteProductIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doFavoriteProductIntent)
                        },
                        onBrandFavoritesClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "brand_favorites_btn",
                                    "event_name_hint" to "brand_favorites_view")
                            )
                            val doFavoriteBrandIntent =
                                createFavoriteBrandIntent.createIntent(requireContext())
                            doFavoriteBrandIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doFavoriteBrandIntent)
                        },
                        onIngredientFavoritesClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "ingredient_favorites_btn")
                            )
                            val doFavoriteIngredientIntent =
                                createFavoriteIngredientIntent.createIntent(requireContext())
                            doFavoriteIngredientIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doFavoriteIngredientIntent)
                        },
                    )
                    // 나의 구독
                    myPageSubscribingSection(
                        raiseUserStats = uiState.userStats,
                        onHwaHaeletterClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "following_btn")
                            )
                            val doFollowingIntent =
                                createFollowingIntent.createIntent(requireContext())
                            doFollowingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doFollowingIntent)
                        },
                        onSubscribingEditorClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "subscribing_editor_btn",
                                    "event_name_hint" to "content_editor_subscription_list_view"
                                )
                            )
                            val doSubscribingEditorIntent =
                                createSubscribingEditorIntent.createIntent(requireContext())
                            doSubscribingEditorIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doSubscribingEditorIntent)
                        },
                        onScrapClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "scrap_btn")
                            )
                            val doScrapIntent = createScrapIntent.createIntent(requireContext())
                            doScrapIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doScrapIntent)
                        },
                    )
                    // 참여 및 이벤트
                    myPageEventSection(
                        raiseUserStats = uiState.userStats,
                        onWishEventClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "event_wishlist_btn")
                            )
                            val doWishEventListIntent =
                                wishEventIntent.createIntent(requireContext())
                            doWishEventListIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doWishEventListIntent)
                        },
                        onWinListClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "event_apply_history_btn")
                            )
                            myPageViewModel.onEventApplyHistoryClick()
                            val doApplyHistoryIntent = createEventApplyHistoryIntent.createIntent(
                                requireContext(),
                                uiState.userStats.eventApplyHistoryType
                            )
                            doApplyHistoryIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doApplyHistoryIntent)
                        },
                        onBenefitClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "my_page_benefit_btn")
                            )
                            val activity = activity
                            if (activity is MainActivity) {
                                // The benefit button switches tabs only when the host is
                                // MainActivity, using EVENT_BENEFIT's position. With any other
                                // host the tap is only logged.
                                activity.selectTabAndSubTab(MainTab.EVENT_BENEFIT.position)
                            }
                        },
                        onEditDeliveryInfClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "event_delivery_address_edit_btn")
                            )
                            val doDeliveryAddrEditIntent =
                                createDeliveryAddressEditIntent.createIntent(
                                    requireContext(),
                                    null
                                )
                            doDeliveryAddrEditIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doDeliveryAddrEditIntent)
                        },
                    )
                    // 고객 지원
                    myPageServiceSection(
                        raiseUserStats = uiState.userStats,
                        onRequestProductClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "my_page_product_request_btn",
                                    "event_name_hint" to "product_request_begin"
                                )
                            )
                            val doRequestProductIntent =
                                createProductRequestIntent.createIntent(requireContext())
                            doRequestProductIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doRequestProductIntent)
                        },
                        onListRequestProductClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "product_request_history_btn")
                            )
                            val doRequestProductHistoryIntent =
                                createProductRequestHistoryIntent.createIntent(requireContext())
                            doRequestProductHistoryIntent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doRequestProductHistoryIntent)
                        },
                        onFAQClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "faq_btn")
                            )
                            val doFAQIntent = createFaqIntent.createIntent(requireContext())
                            doFAQIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doFAQIntent)
                        },
                        onAskClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "ask_btn",
                                    "event_name_hint" to "ask_begin"
                                )
                            )
                            val doQuestionIntent =
                                createQuestionIntent.createIntent(requireContext())
                            doQuestionIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(doQuestionIntent)
                        },
                        onSettingClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                bundleOf("ui_name" to "setting_btn")
                            )
                            val settingIntent = createSettingIntent.createIntent(requireContext())
                            settingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(settingIntent)
                        },
                    )
                }
                // 스크롤된 경우 상단 그림자 표시
                if (scrollState.canScrollBackward) {
                    // canScrollBackward turns true once the column is scrolled away from its top,
                    // so the shadow appears only after scrolling and disappears again back at the
                    // top.
                    EdgeShadow(ShadowDirection.TOP)
                }
            }
        }
    }

    /**
     * Receives each top bar action collected in observeTopBarEvents and opens the notice or cart
     * screen through the shared top bar view model.
     */
    private fun handleViewEvent(viewEvent: qi.Action) {
        // Returns when the fragment is not attached, because the branches below call
        // requireContext, which throws without a context.
        if (context == null) return

        // Only the notice and cart taps are handled. Every other action on the shared stream is
        // ignored.
        when (viewEvent) {
            is OpenNoticeAction -> topBarViewModel.openNotice(requireContext())
            is OpenCartAction -> topBarViewModel.openCart(requireContext())
            else -> {
            }
        }
    }

    /**
     * Logs an impression for the recently viewed list and takes item_id from
     * product.impressionItemId. The click handler for the same item takes it from product.id, so
     * both events share the ui_name product_view_history_item while their ids come from different
     * fields.
     */
    private fun logProductImpression(product: ProductCardEntity, index: Int) {
        EventTracker.logTypedEvent(
            requireContext(), LogEventType.PRODUCT_IMPRESSION, bundleOf(
                "ui_name" to "product_view_history_item",
                "item_id" to product.impressionItemId,
                "item_type" to "product",
                "index" to index
            )
        )
    }

    /**
     * 크롭된 이미지 요청을 보낸다.
     */
    private fun launchCropImage(imageUri: Uri) {
        // Configures the crop screen for a fixed 1:1 oval crop with PNG output. It is started with
        // this fragment, so the result arrives in onActivityResult here under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage
            .activity(imageUri)
            .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setAspectRatio(1, 1)
            .setFixAspectRatio(true)
            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
            .start(requireContext(), this@BottomMyPageFragment)
    }

    /**
     * Every result goes to photoPicker first, which handles its own requests. This method handles
     * only the crop request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoPicker.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Reads the crop result out of the returned intent before branching on the result
            // code.
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                // On success the cropped image URI, as a string, goes to the view model for
                // upload. If that fails, a dialog with the data-receive-failure message is shown.
                Activity.RESULT_OK ->
                    myPageViewModel.updateProfileImage(
                        imagePath = result.uri.toString(),
                        onError = {
                            DialogBuilder(context).setMessage(
                                getString(R.string.data_receive_fail)
                            ).show()
                        },
                    )

                // A crop error is only logged; any other code, such as a cancel, falls to the
                // empty branch and is ignored.
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE ->
                    AppLogger.e(result.error)

                else -> {
                }
            }
        }
        // The superclass still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The whole view is a ComposeView, so no XML layout is inflated, and the composition follows
     * this fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Receives the fragment's own view model properties, so the composition and the
                // lifecycle callbacks work on the same instances. The permission snackbar action
                // is wired here to showSettingsAppDetails.
                MyPageScreen(
                    myPageViewModel = myPageViewModel,
                    adViewModel = adViewModel,
                    topBarViewModel = topBarViewModel,
                    modifier = Modifier.fillMaxSize(),
                    onPermissionButtonClick = { showSettingsAppDetails() },
                )
            }
        }
    }

    /**
     * Opens the system app details page for this package, where a user who blocked the gallery
     * permission can still grant it.
     */
    private fun showSettingsAppDetails() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Builds a URI of the form package:<packageName>, which the details-settings action
            // needs to know which app to show.
            data = Uri.fromParts("package", requireActivity().packageName, null)
            // NEW_TASK starts settings in its own task, and NO_HISTORY keeps that screen out of
            // the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        startActivity(intent)
    }

    /**
     * Handles only results for REQUEST_CODE_GALLERY_PERMISSION; any other request code just
     * reaches super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_GALLERY_PERMISSION) {
            // Only a single granted result opens the picker. An empty array from a cancelled
            // request, a denial, or more than one entry all take the denied branch; for example,
            // grantResults of length 0 goes to the else branch.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The picker is given this fragment, so the chosen image continues through
                // onActivityResult and then into launchCropImage.
                photoPicker.pickImage(this)
            } else {
                // After a denial, a false rationale flag is the case Android reports when further
                // requests will no longer prompt the user. From then on the settings page is the
                // only way to grant the permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), StoragePermission.permission()
                    )
                ) {
                    hasPermanentlyDenied = true
                }
                // The view model is told about every denial, whether or not it was permanent.
                myPageViewModel.onGalleryPermissionDenied()
            }
        }
    }

    /**
     * Runs each time the tab returns to the foreground. It records the Braze view when a context
     * exists, reloads the page state, and loads the My Page banner only when the ad model reports
     * that a load is needed.
     */
    override fun onResume() {
        super.onResume()
        context?.let { myBraze.trackMyPageView(it) }
        myPageViewModel.refresh()

        if (adViewModel.isBannerLoadNeeded()) {
            adViewModel.loadBanner(AdPlacement.MY_PAGE)
        }
    }

    /**
     * Top bar events are subscribed here because the collector is tied to viewLifecycleOwner,
     * which exists only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTopBarEvents()
    }

    private fun observeTopBarEvents() {
        // Runs in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed. A recreated view, for example after returning from the back stack, subscribes
        // again instead of adding a second collector.
        viewLifecycleOwner.lifecycleScope.launch {
            topBarViewModel.uiEventsFlow.collect { event ->
                handleViewEvent(event)
            }
        }
    }

    /**
     * REQUEST_CODE_GALLERY_PERMISSION is given to PermissionCallbacks and checked in
     * onRequestPermissionsResult, so both places must keep using this one constant.
     */
    companion object {
        private const val SCREEN_NAME = "main/mypage"
        private const val REQUEST_CODE_GALLERY_PERMISSION = 1
    }
}
