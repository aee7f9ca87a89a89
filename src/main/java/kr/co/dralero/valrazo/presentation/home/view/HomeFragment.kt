/*
 * Drives the home tab: it inflates a data-bound layout, fills several Compose slots (shortcuts,
 * rolling banner, section titles, content list, loading spinner) and rebuilds the MD pick list by
 * hand whenever its LiveData emits. onCreateView wires the bindings and observers, onViewCreated
 * wires footer and button clicks, and refresh defers a batch of fetches on HomeViewModel,
 * SampleGoodsViewModel and FirstPurchaseDealViewModel to the next main-loop turn. Clicks and
 * impressions go to EventLog, ad ones to MediationLogger as well. A touch listener on the
 * enclosing ViewPager2 keeps swipes that start inside registered Compose bounds from turning
 * pages.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import banner.Banner
import beautyon.BeautyOnContent
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusViewModel
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.main.viewmodel.MainViewModel
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.databinding.FragmentHomeBinding
import kr.co.dralero.valrazo.presentation.databinding.LayoutMdpickItemBinding
import kr.co.dralero.valrazo.presentation.dialog.UpdateDialog
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealEvent
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel
import kr.co.dralero.valrazo.presentation.home.view.beauty_on.BeautyOnSection
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeParentViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.impression.impressed
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventLog
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.TermsActivity
import kr.co.dralero.valrazo.presentation.sample.viewmodel.SampleGoodsViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import mdpick.MdPick
import mdpick.MdPickClickListener
import mediation.AdParams
import mediation.MediationLogger
import app.intent.ContextIntentFactoryE
import app.intent.ContextOnlyIntentFactoryH
import app.intent.ValraZoPlusContentIntentFactory
import app.intent.CreateValraZoPlusIntent
import app.intent.ProductIntentFactory2
import app.intent.HelpIntentFactory
import app.intent.CreateSampleGoodsRequestIntent
import app.intent.ListOptionsIntentFactory
import app.intent.ShareDetailIntentFactory
import app.intent.StringIntentFactoryB
import notice.NoticePopupState
import share.ShareOSMessage
import app.entity.ShortcutEntity
import tab.MainTab

@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment(), MainTab {

    @Inject
    lateinit var createValraZoPlusIntent: CreateValraZoPlusIntent

    @Inject
    lateinit var createSampleGoodsRequestIntent: CreateSampleGoodsRequestIntent

    @Inject
    lateinit var listOptionsIntentFactory: ListOptionsIntentFactory

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var contextOnlyIntentFactoryH: ContextOnlyIntentFactoryH

    @Inject
    lateinit var createValraZoPlusContentIntent: ValraZoPlusContentIntentFactory

    @Inject
    lateinit var createQuestionIntent: HelpIntentFactory

    @Inject
    lateinit var contextIntentFactoryE: ContextIntentFactoryE

    @Inject
    lateinit var stringIntentFactoryB: StringIntentFactoryB

    @Inject
    lateinit var shareDetailIntentFactory: ShareDetailIntentFactory

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    // 링크 매니저
    @Inject
    lateinit var linkManger: DeepLinkRouter

    @Inject
    lateinit var myBraze: BrazeEventTracker

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var noticePopupState: NoticePopupState

    @Inject
    lateinit var utilHelper: ApplicationUtil

    // 리뷰 관리 정책 url
    @Inject
    lateinit var reviewManagementPolicyUrl: String

    @Inject
    lateinit var uriEventParser: DeepLinkBundleMapper

    /**
     * Scoped to this fragment; it is used only to report content-viewed events from the content
     * section.
     */
    private val valrazoPlusVm: ValraZoPlusViewModel by viewModels()
    private val vmMain: MainViewModel by activityViewModels()
    /**
     * vm, shoppingVm and vmMyPage all use viewModels() with the same class and the default key, so
     * they resolve to one shared HomeViewModel instance.
     */
    private val vm: HomeViewModel by viewModels()
    /**
     * Gives code outside the fragment the same instance as vm.
     */
    val homeViewModel: HomeViewModel get() = vm
    private val shoppingVm: HomeViewModel by viewModels()
    private val sampleVm: SampleGoodsViewModel by viewModels()
    private val vmMyPage: HomeViewModel by viewModels()
    private val vmFirstPurchaseDeal: FirstPurchaseDealViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested; it is first read in collectHomeParentEvent during onCreateView.
     */
    private val homeParentVm: HomeParentViewModel by viewModels({ requireParentFragment() })

    /**
     * Assigned in onAttach by casting the host context, so the fragment must be hosted by
     * MainActivity.
     */
    lateinit var mainActivity: MainActivity
    /**
     * Public lateinit that nothing in this class assigns; showUpdatePopUpIfNeed checks
     * isInitialized before using it.
     */
    lateinit var updateDialog: UpdateDialog
    /**
     * Set by refreshWithDelay and cleared when the posted runnable runs, so refresh calls in
     * between are dropped.
     */
    private var isScrollResetPending = false
    private lateinit var binding: FragmentHomeBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Returned by getScreenName; nothing here reassigns it.
     */
    private var screenPath = "main/home/now"
    private val mdPickListener = MdPickListener()
    /**
     * Kept so that onDestroyView can detach the touch listener from the same RecyclerView it was
     * added to.
     */
    private var pagerRecyclerView: RecyclerView? = null
    private var pagerTouchListener: RecyclerView.OnItemTouchListener? = null

    override fun getScreenName(): String {
        return screenPath
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the bind and observe helpers run, since each of them
        // dereferences it.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Data binding needs a lifecycle owner before the view-model variables are set, so that
        // LiveData-backed expressions update the views.
        bindLifecycleOwner()
        bindHomeViewModel()
        bindFirstPurchaseDealViewModel()
        bindComposeView()
        observeSampleGoodsState()
        observeMdPickGoods()
        observeUpdateState()
        collectHomeParentEvent()
        setMdPickImpressionListener()
        setToTopButtonClickListener()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, so the parent chain can be walked up to the ViewPager2.
        initViewPagerTouchIntercept()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener captures this fragment, so it is removed when the view dies to keep the
        // pager's RecyclerView from holding a destroyed view.
        pagerTouchListener?.let { pagerRecyclerView?.removeOnItemTouchListener(it) }
        pagerRecyclerView = null
        pagerTouchListener = null
    }

    /**
     * 컴포즈 영역 안에서 터치가 시작되면 상위 뷰가 터치 이벤트를 가로채지 않도록 요청
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPagerTouchIntercept() {
        // Climbs from the root view to the nearest ViewPager2 ancestor; the first RecyclerView
        // child of the pager is the one it uses for its pages.
        val viewPager2 = findParentViewPager(view)
        val recyclerView = viewPager2?.children?.firstOrNull { it is RecyclerView } as? RecyclerView
        pagerTouchListener = object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {

                // Holds the layout coordinates that Compose content registered on the view model;
                // entries whose coordinates are no longer attached are skipped.
                val composeBoundsEntry = vm.composeBounds
                val hasComposeBounds = composeBoundsEntry
                    .any { (_, bounds) ->
                        bounds.isAttached && bounds
                            .boundsInWindow()
                            .containSampleBarBounds(motionEvent.rawY)
                    }

                // Only a touch-down is checked. Once an ACTION_DOWN lands in a registered vertical
                // band, the pager's RecyclerView and its ancestors are asked not to intercept the
                // rest of that gesture, so horizontal drags stay with the Compose content.
                if (motionEvent.action == MotionEvent.ACTION_DOWN && hasComposeBounds) {
                    view.requestDisallowInterceptTouchEvent(true)
                }
                // Always false, so this listener never claims the gesture itself; it only sets the
                // disallow flag.
                return false
            }

            // Compares only the vertical coordinate: a touch anywhere across the width counts if
            // rawY lies between top and bottom. For example, bounds from 400 to 520 match rawY
            // 450.
            private fun Rect.containSampleBarBounds(y: Float): Boolean {
                return y in top..bottom
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
        }
        pagerRecyclerView = recyclerView
        // If no ViewPager2 ancestor is found, recyclerView is null and nothing is attached, but
        // the listener is still kept.
        pagerTouchListener?.let { recyclerView?.addOnItemTouchListener(it) }
    }

    /**
     * Recurses through parents until one is a ViewPager2, and returns null once the chain reaches
     * a parent that is not a View.
     */
    private fun findParentViewPager(view: View?): ViewPager2? {
        if (view == null) {
            return null
        }
        if (view.parent is ViewPager2) {
            return view.parent as ViewPager2
        }
        return findParentViewPager(view.parent as? View)
    }

    private fun bindComposeView() {
        binding.setComposeView()
        // The shortcut row fades and expands in from the top once vm.shortcuts is non-empty, and
        // shrinks away when it becomes empty again.
        binding.homeComposeView.setContent {
            val shortcuts by vm.shortcuts.collectAsStateWithLifecycle()
            AnimatedVisibility(
                visible = shortcuts.isNotEmpty(),
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut()
            ) {
                HomeShortcuts(
                    viewModel = vm,
                    onGloballyPositioned = ShortcutPositionListener(this@HomeFragment),
                    onShortcutClicked = ShortcutClickListener(this@HomeFragment),
                    onShortcutScrolled = ShortcutRefreshAction(this@HomeFragment),
                )
            }
        }
    }

    private fun FragmentHomeBinding.setComposeView() {
        bestGoodsComposeView.setContent {
            // rolling tracks vm.isResumed, which onResume and onPause toggle, so the banner
            // content can see whether the fragment is in the foreground.
            val banners = vm.banners.collectAsStateWithLifecycle()
            val rolling = vm.isResumed.collectAsStateWithLifecycle()
            AnimatedVisibility(
                visible = banners.value.isNotEmpty(),
                content = homeFragmentRollingBanner(this@HomeFragment, banners, rolling)
            )
        }

        dealBestGoodsComposeView.setContent {
            HomeValrazoShoppingTitle(
                title = stringResource(R.string.hometitle_shopping),
                onClick = { mainActivity.moveToShoppingTab() }
            )
        }

        mobileBestComposeView.setContent {
            HomeValrazoPlusTitle(
                title = stringResource(R.string.hometitle_beautyon),
                onClick = { startActivity(createValraZoPlusIntent.createIntent(requireContext())) }
            )
        }

        snsHotComposeView.setContent {
            // observeAsState yields null until the LiveData has a value, so the section draws
            // nothing before the first load.
            val beautyOns by vm.beautyOns.observeAsState()
            beautyOns?.let { list ->
                BeautyOnSection(
                    { list },
                    { beautyOn ->
                        onBeautyOnView(beautyOn)
                        // The view event is logged first, then the content screen opens.
                        openBeautyOn(beautyOn)
                    },
                    { index, beautyOn -> onBeautyOnImpression(index, beautyOn) }
                )
            }
        }

        summerRecommendComposeView.setContent {
            val isLoading by vm.isLoading.collectAsStateWithLifecycle()
            // remember keeps one spinner state across recompositions, and the LaunchedEffect keyed
            // on isLoading re-runs on each change to show or hide it.
            val spinnerState = remember { LoadingSpinnerState() }
            LoadingSpinner(spinnerState, Modifier.fillMaxSize())
            LaunchedEffect(isLoading) {
                if (isLoading) spinnerState.show() else spinnerState.hide()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the resumed flag that the rolling banner reads.
        vm.setResumed(false)
        // fling(0) followed by stopNestedScroll halts any momentum scroll still running when the
        // fragment leaves the foreground.
        binding.nestedScrollView.fling(0)
        binding.nestedScrollView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the resumed flag is set; the in-app message check reads the fragment's own
        // isResumed, which is already true here.
        showBrazeInAppMessageIfNeeded()
        vm.setResumed(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sample view model is handed a callback that opens the sample request screen; the
        // callback's argument is ignored.
        sampleVm.setOnRequestSampleListener { _ ->
            startActivity(createSampleGoodsRequestIntent.createIntent(requireContext()))
        }
        binding.btnRecommend.setOnClickListener {
            EventLog.logEvent(
                requireContext(),
                LogEventType.UI_CLICK,
                bundleOf("ui_name" to "valrazo_recommend_btn")
            )
            startActivity(
                shareOSMessage.createIntent(
                    "https://share.example/app/recommend",
                    getString(R.string.app_recommendation_description)
                )
            )
        }

        binding.btnAppRating.setOnClickListener {
            ApplicationUtil.goToAppRating(requireContext())
            EventLog.logEvent(
                requireContext(),
                LogEventType.UI_CLICK,
                bundleOf("ui_name" to "valrazo_rating_btn")
            )
        }
        with(binding.layoutInfoLink) {

            btnToggleOfficeInfo.setOnClickListener {
                // Toggles the expanded flag. true gives false and logs a collapse, and false gives
                // true and logs an expand. A null value stays null and is logged as a collapse.
                val isExpectedExpand = vm.isInfoExpanded.value?.not()
                if (isExpectedExpand == true) {
                    EventLog.logEvent(
                        requireContext(),
                        LogEventType.UI_CLICK,
                        bundleOf("ui_name" to "biz_info_expand")
                    )
                } else {
                    EventLog.logEvent(
                        requireContext(),
                        LogEventType.UI_CLICK,
                        bundleOf("ui_name" to "biz_info_collapse")
                    )
                }
                vm.isInfoExpanded.value = isExpectedExpand
            }

            btnBizInfo.setOnClickListener {
                EventLog.logEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundleOf("ui_name" to "biz_info_btn")
                )

                // Nothing opens until the footer info has supplied a URL.
                vm.bizInfoUrl.value?.let { bizRegUrl ->
                    openCustomTabUrl(bizRegUrl)
                }
            }

            termsOfUse.setOnClickListener {
                EventLog.logEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundleOf("ui_name" to "terms_of_use_btn")
                )
                // REORDER_TO_FRONT brings an existing TermsActivity forward instead of stacking a
                // new copy.
                val intent = Intent(context, TermsActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                startActivity(intent)
            }

            questionButton.setOnClickListener {
                EventLog.logEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "event_name_hint" to "ask_begin",
                        "ui_name" to "footer_ask_btn"
                    )
                )
                startActivity(createQuestionIntent.createIntent(requireContext()).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                })
            }

            // Unlike the other footer buttons, this one logs nothing; it passes allianceUrl's
            // current value, which may still be null, as the page URL.
            advertisement.setOnClickListener {

                startActivity(
                    Intent(context, ValraZoSimpleWebActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra(
                            "intent_key_url",
                            vm.allianceUrl.value
                        )
                        putExtra(
                            "intent_key_title",
                            getString(R.string.alliance_request)
                        )
                    }
                )
            }

            btnReviewManagementPolicy.setOnClickListener {
                startActivity(
                    Intent(context, ValraZoSimpleWebActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra(
                            "intent_key_url",
                            reviewManagementPolicyUrl
                        )
                        putExtra(
                            "intent_key_title",
                            getString(R.string.review_management_policy)
                        )
                    }
                )
            }
        }

        // Sets the first visibility from remote config; once the MD pick observer delivers a list,
        // that list's emptiness decides visibility instead.
        binding.sampleQuestionBarLayout.visibility =
            if (RemoteConfigManager.getBoolean("show_home_md_pick")) View.VISIBLE else View.GONE
        // Starts the user-sync coroutine on every view creation.
        setBrazeInAppMessage()
    }

    private fun setBrazeInAppMessage() {
        // Runs on the IO dispatcher. The Braze user is re-identified and the id saved only when
        // the tracker reports a changed user id. If the fragment has lost its context, the
        // coroutine stops early.
        lifecycleScope.launch(Dispatchers.IO) {
            val userId = vmMyPage.userId
            if (myBraze.isUserChanged(userId)) {
                myBraze.identifyUser(context ?: return@launch, userId)
                myBraze.saveUserId(userId)
            }
        }
    }

    private fun setMdPickImpressionListener() {
        // Shows the to-top button whenever the scroll position is above zero, and passes it the
        // signed scroll delta. For example, scrolling from 250 to 300 passes 50, and scrolling
        // back passes -50.
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                binding.btnToTop.visibility =
                    if (binding.nestedScrollView.scrollY > 0) View.VISIBLE else View.INVISIBLE
                binding.btnToTop.updateOnScroll(scrollY - oldScrollY)
            }
        )
    }

    private fun setToTopButtonClickListener() {
        binding.btnToTop.setOnClickListener {
            scrollToTop()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not MainActivity throws ClassCastException here.
        mainActivity = context as MainActivity
    }

    /**
     * Shows the update dialog at most once per dialog, and only if some caller has assigned it.
     */
    private fun showUpdatePopUpIfNeed() {
        if (!::updateDialog.isInitialized) {
            return
        }
        if (updateDialog.isAlreadyShown()) {
            return
        }
        updateDialog.show()
    }

    private fun showBrazeInAppMessageIfNeeded() {
        // Requests a Braze in-app message only while resumed, with no notice popup or home popup
        // showing, and with needUpdate exactly false; a null value means the update check has not
        // finished and is treated as not ready.
        if (isResumed &&
            !noticePopupState.isNoticePopupShowing &&
            !vm.isPopupShowing &&
            vmMain.needUpdate.value != null &&
            vmMain.needUpdate.value != true
        ) {
            myBraze.requestInAppMessage(requireContext())
        }
    }

    override fun scrollToTop() {
        // Stops any fling before jumping, so momentum cannot carry the view away from the top.
        binding.nestedScrollView.fling(0)
        binding.nestedScrollView.scrollTo(0, 0)
    }

    override fun refresh() {
        // 갱신 대기 중이면 중복 요청을 무시
        if (isScrollResetPending) return

        // Runs before the scroll reset and before the deferred fetch.
        showUpdatePopUpIfNeed()
        binding.nestedScrollView.scrollTo(0, 0)
        refreshWithDelay()
    }

    private fun refreshWithDelay() {
        isScrollResetPending = true
        // The zero delay still defers the fetch to the next main-loop turn. Two refresh calls in
        // the same frame therefore trigger one fetch, and isAdded drops it if the fragment was
        // removed in the meantime.
        handler.postDelayed({
            isScrollResetPending = false
            if (isAdded) {
                onSuccessLogin()
            }
        }, 0L)
    }

    private fun onSuccessLogin() {
        // vm, shoppingVm and the sample and first-purchase view models each reload their section;
        // the sample goods key comes from remote config.
        vm.fetchBanners()
        vm.fetchShortcuts()
        vm.fetchBeautyOns()
        shoppingVm.fetchMdPickGoods()
        vm.fetchFooterInfo()
        sampleVm.fetchSampleGoods(RemoteConfigManager.getString("home_sample_goods_key"))
        vmFirstPurchaseDeal.onEvent(FirstPurchaseDealEvent.Load)
    }

    private fun bindLifecycleOwner() {
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun bindHomeViewModel() {
        // Throws IllegalStateException during onCreateView if the view model has no user yet.
        val user = checkNotNull(vmMyPage.user)
        binding.viewModel = vm.apply {
            setUserProfile(user.imageUrl)
        }
    }

    private fun bindFirstPurchaseDealViewModel() {
        binding.firstPurchaseDealViewModel = vmFirstPurchaseDeal
    }

    private fun observeSampleGoodsState() {
        sampleVm.uiState.observe(viewLifecycleOwner) {
            // The layout only sees a loaded flag, true just for the Success state; loading and
            // error states both give false.
            binding.isSampleGoodsLoaded = it is SampleGoodsViewModel.UiState.Success
        }
    }

    private fun observeUpdateState() {
        vmMain.needUpdate.observe(viewLifecycleOwner) { needUpdate ->
            if (needUpdate == false) {
                showBrazeInAppMessageIfNeeded()
            }
        }
    }

    private fun collectHomeParentEvent() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            homeParentVm.scrollToTopEvent.collect {
                scrollToTop()
            }
        }
    }

    private fun observeMdPickGoods() {
        shoppingVm.mdPickGoods.observe(viewLifecycleOwner) { goodsList ->
            binding.sampleQuestionBarList.removeAllViews()
            // Items are attached directly to the container, with a divider after every item but
            // the last. Three goods give item, divider, item, divider, item.
            goodsList.forEachIndexed { index, goods ->
                val productSquareBinding: LayoutMdpickItemBinding = LayoutMdpickItemBinding.inflate(
                    LayoutInflater.from(context),
                    binding.sampleQuestionBarList,
                    true
                )
                productSquareBinding.apply {
                    item = goods
                    listener = mdPickListener
                    index2 = index
                }
                // The impression hook logs each row with its position in this emission.
                productSquareBinding.root.impressed {
                    logMdPickImpression(index, goods)
                }

                if (index < goodsList.size - 1) {
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_mdpick_divider,
                        binding.sampleQuestionBarList,
                        true
                    )
                }
            }

            // An empty list hides the whole section, overriding the remote-config visibility set
            // in onViewCreated.
            binding.sampleQuestionBarLayout.visibility =
                if (goodsList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun openBeautyOn(beautyOn: BeautyOnContent) {
        val intent = createValraZoPlusContentIntent.createIntent(
            requireContext(),
            beautyOn.id
        ).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        // Starts through the context rather than the fragment, with REORDER_TO_FRONT reusing an
        // existing content screen.
        requireContext().startActivity(intent)
    }

    private fun openDeepLink(deepLink: String?) {
        // Shortcuts without a deep link do nothing when clicked, apart from the click log.
        if (deepLink != null) {
            val uri = Uri.parse(deepLink)
            linkManger.openInternalLink(requireContext(), uri)
        }
    }

    private fun openCustomTabUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // With no app able to handle the URL, the click is silently dropped.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 처리할 앱이 없으면 무시
        }
    }

    fun openLink(bannerLinkUri: Uri) {
        linkManger.openLink(requireContext(), bannerLinkUri)
    }

    fun onRollingBannerClicked(banner: Banner, itemPosition: Int, bannerSize: Int) {
        // Returns quietly if the fragment is detached, since every log below needs a context.
        context ?: return

        // Ad banners add a mediation click and an ad-click event before the general banner event;
        // the banner size setting is read from remote config each time.
        if (banner.type == "ad") {
            val adParam = AdParams(
                bannerId = banner.adId,
                servicePageId = "ad_main_rolling_banner",
                adType = RemoteConfigManager.getString("ad_main_rolling_banner_size"),
                rankNumber = itemPosition,
                sectionName = vmMyPage.userId
            )

            MediationLogger.logClick(context, adParam, vmMyPage.userId)

            EventLog.logEvent(
                requireContext(),
                LogEventType.VALRAZO_AD_CLICK, bundleOf(
                    "item_id" to banner.adId,
                    "ad_name" to "ad_main_rolling_banner",
                    "ad_sub_name" to RemoteConfigManager.getString("ad_main_rolling_banner_size")
                )
            )
        }

        // The event type and bundle both depend on the banner's link host; see getBannerLogEvent
        // and createBannerLogBundle.
        val logEvent = getBannerLogEvent(banner, isImpression = false)

        val bundle = createBannerLogBundle(banner).apply {
            putString("ui_name", "banner_mid")
            putInt("index", itemPosition)
            putInt("max_index", bannerSize)
            putString("value", banner.title)
            // For an ad, banner_id carries adId, otherwise bannerId. An ad with adId 12 logs
            // banner_id 12 and banner_type ad.
            putInt("banner_id",
                if (banner.type == "ad") banner.adId else banner.bannerId) // 광고 & 후킹 배너 구분
            putString("banner_type",
                if (banner.type != "ad") "organic" else "ad") // 광고 & 후킹 배너 구분
        }
        EventLog.logEvent(
            requireContext(),
            logEvent, bundle)
    }

    /**
     * Mirrors onRollingBannerClicked, with impression events and pageNum as the index; the ad
     * events are logged before the mediation call.
     */
    fun onRollingBannerImpressed(banner: Banner, pageNum: Int, bannerSize: Int) {
        context ?: return

        if (banner.type == "ad") {
            EventLog.logEvent(
                requireContext(),
                LogEventType.VALRAZO_AD_IMPRESSION, bundleOf(
                    "item_id" to banner.adId,
                    "ad_name" to "ad_main_rolling_banner",
                    "ad_sub_name" to RemoteConfigManager.getString("ad_main_rolling_banner_size")
                )
            )

            val adParam = AdParams(
                bannerId = banner.adId,
                servicePageId = "ad_main_rolling_banner",
                adType = RemoteConfigManager.getString("ad_main_rolling_banner_size"),
                rankNumber = pageNum,
                sectionName = vmMyPage.userId
            )

            MediationLogger.logImpression(context, adParam, vmMyPage.userId)
        }

        val logEvent = getBannerLogEvent(banner, isImpression = true)

        val bundle = createBannerLogBundle(banner).apply {
            putString("ui_name", "banner_mid")
            putInt("index", pageNum)
            putInt("max_index", bannerSize)
            putString("value", banner.title)
            putInt("banner_id",
                if (banner.type == "ad") banner.adId else banner.bannerId) // 광고 & 후킹 배너 구분
            putString("banner_type",
                if (banner.type != "ad") "organic" else "ad") // 광고 & 후킹 배너 구분
        }
        EventLog.logEvent(
            requireContext(),
            logEvent, bundle)
    }

    /**
     * Records a swipe of the middle banner from one page index to another.
     */
    fun bannerSwipeEvent(startIndex: Int, endIndex: Int) {
        EventLog.logEvent(
            requireContext(),
            LogEventType.UI_SWIPE, bundleOf(
                "ui_name" to "banner_mid",
                "start_index" to startIndex,
                "end_index" to endIndex
            )
        )
    }

    private fun createBannerLogBundle(banner: Banner): Bundle {
        val uri = banner.linkUri
        // Product and goods links carry the parameters parsed from the link plus a tracking_id,
        // event-content links carry only the parsed parameters, and any other host gives an empty
        // bundle.
        return when (DeepLinkHost.fromHost(uri.host)) {
            DeepLinkHost.PRODUCT_INFORMATION, DeepLinkHost.GOODS_VIEW ->
                uriEventParser.toBundle(uri).apply {
                    putInt("tracking_id",
                        if (banner.adId > 0) banner.adId else 0)
                }
            DeepLinkHost.VALRAZO_EVENT_CONTENT -> uriEventParser.toBundle(uri)
            else -> Bundle()
        }
    }

    private fun getBannerLogEvent(banner: Banner, isImpression: Boolean): LogEventType {
        // Product and goods links map to product events, event-content links to event view or
        // impression, and everything else to generic UI click or impression.
        return when (DeepLinkHost.fromHost(banner.linkUri.host)) {
            DeepLinkHost.PRODUCT_INFORMATION, DeepLinkHost.GOODS_VIEW ->
                if (isImpression) LogEventType.PRODUCT_IMPRESSION
                else LogEventType.PRODUCT_CLICK
            DeepLinkHost.VALRAZO_EVENT_CONTENT ->
                if (isImpression) LogEventType.EVENT_IMPRESSION
                else LogEventType.EVENT_VIEW
            else ->
                if (isImpression) LogEventType.UI_IMPRESSION
                else LogEventType.UI_CLICK
        }
    }

    private fun onBeautyOnView(beautyOn: BeautyOnContent) {
        // View Result Event
        valrazoPlusVm.onEvent(ValraZoPlusViewModel.Event.ContentViewed(beautyOn.id))

        // Content View Event
        EventLog.logEvent(
            requireContext(),
            LogEventType.CONTENT_VIEW, bundleOf(
                "item_id" to beautyOn.id)
        )
    }

    private fun onBeautyOnImpression(index: Int, beautyOn: BeautyOnContent) {
        // Content Impression Event
        EventLog.logEvent(
            requireContext(),
            LogEventType.CONTENT_IMPRESSION, bundleOf(
                "index" to index,
                "item_id" to beautyOn.id)
        )
    }

    /**
     * Logs the click before opening, so the log is written even when the deep link is null.
     */
    fun shortcutClick(shortcut: ShortcutEntity, index: Int) {
        logShortcutClick(shortcut, index)
        openDeepLink(shortcut.deepLink)
    }

    private fun logShortcutClick(shortcut: ShortcutEntity, index: Int) {
        EventLog.logEvent(
            requireContext(),
            LogEventType.UI_CLICK, bundleOf(
                "ui_name" to "home_shortcut_btn",
                "item_name" to shortcut.title,
                "index" to index,
                "value" to shortcut.deepLink).apply {
                // item_id is added only when the shortcut has an id.
                shortcut.id?.let { putInt("item_id", it) }
            }
        )
    }

    fun shortcutBarImpressed() {
        EventLog.logEvent(
            requireContext(),
            LogEventType.UI_IMPRESSION,
            bundleOf("ui_name" to "home_shortcut_bar_right_margin")
        )
    }

    /**
     * A null position gives rank 0 for mediation, but the analytics bundle logs the null as-is.
     */
    private fun logMdPickImpression(position: Int?, data: MdPick) {
        val adParam = AdParams(
            bannerId = data.promotionId,
            servicePageId = "ad_md_pick",
            adType = "ad_md_pick_home",
            rankNumber = position ?: 0
        )
        // Mediation gets the nullable context and null as its last argument, unlike the click
        // path, which passes vm.btsCookie.
        MediationLogger.logImpression(context, adParam, null)

        EventLog.logEvent(
            requireContext(),
            LogEventType.VALRAZO_AD_IMPRESSION, bundleOf(
                "item_id" to data.promotionId,
                "ad_name" to "ad_md_pick",
                "ad_sub_name" to "ad_md_pick_home"
            )
        )

        val event = bundleOf(
            "ui_name" to "md_pick_goods_item",
            "index" to position,
            "item_type" to if (data.goods.isSample) "sample" else "goods",
            "item_id" to data.goods.id.toString(),
            "promotion_id" to data.promotionId,
            "creative_name" to Gson().toJson(data.goods.creatives.map { it.value })
        )

        data.goods.promotionStamp?.let {
            // stamp_id is added only for goods with a promotion stamp.
            event.putInt("stamp_id", it.id)
        }

        EventLog.logEvent(
            requireContext(),
            LogEventType.PRODUCT_IMPRESSION, event
        )
    }

    /**
     * A single instance, mdPickListener, is bound to every MD pick row; the row's binding supplies
     * the position and item.
     */
    inner class MdPickListener : MdPickClickListener {

        /**
         * Logs the product click, then the mediation click, then an ad click when promotionId is
         * positive, and finally opens the product detail.
         */
        override fun onClick(view: View, position: Int, mdPick: MdPick) {
            val event = bundleOf(
                "ui_name" to "md_pick_goods_item",
                "index" to position,
                "promotion_id" to mdPick.promotionId,
                "creative_name" to Gson().toJson(mdPick.goods.creatives.map { it.value }),
                "item_type" to if (mdPick.goods.isSample) "sample" else "goods",
                "item_id" to mdPick.goods.id.toString()
            )

            mdPick.goods.promotionStamp?.let {
                event.putInt("stamp_id", it.id)
            }

            EventLog.logEvent(
                requireContext(),
                LogEventType.PRODUCT_CLICK, event
            )

            // mediation 소재 클릭 로그
            val adParam = AdParams(
                bannerId = mdPick.promotionId,
                servicePageId = "ad_md_pick",
                adType = "ad_md_pick_home",
                rankNumber = position
            )

            MediationLogger.logClick(requireContext(), adParam, vm.btsCookie)

            // MD Pick 광고 소재 클릭 로그
            if (mdPick.promotionId > 0) {
                EventLog.logEvent(
                    requireContext(),
                    LogEventType.VALRAZO_AD_CLICK, bundleOf(
                        "item_id" to mdPick.promotionId,
                        "ad_name" to "ad_md_pick",
                        "ad_sub_name" to "ad_md_pick_home"
                    ))
            }

            // Opens product detail for the goods id, passing null, null and false for the
            // remaining arguments; REORDER_TO_FRONT reuses an existing detail screen.
            val intent = createProductDetailIntent.newIntent(view.context, mdPick.goods.id, null, null, false)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
            startActivity(intent)
        }
    }
}
