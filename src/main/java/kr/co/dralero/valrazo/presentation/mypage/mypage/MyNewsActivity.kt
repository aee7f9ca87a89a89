/*
 * Shows the user's news feed as a paged list, loading the next page when scrolling stops at the
 * bottom, and opens a different screen for each kind of news that is tapped. onCreate builds the
 * toolbar and list, records the visit time through HomeViewModel, registers the observers and then
 * asks MyNewsViewModel for the first page with a skip of 0. Each page that arrives through the
 * loading LiveData is appended by MyNewsAdapter, and an empty page clears hasMore so that no
 * further page is requested. Taps come back from the adapter into onItemClick, which logs an event
 * for new items and then starts the matching intent. The nested ViewHolder picks an icon and title
 * per news type and formats the item's age.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityMyNewsBinding
import app.binding.MyNewsItemBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.pow
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsEntity
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsType
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.BeautyOnReadViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.UpdateNewNoticeIntent
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyNewsViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import intent.CreateCouponIntentFactory as CouponIntentFactory
import app.intent.FilterIntentFactory
import app.intent.ValraZoPlusContentIntentFactory
import app.intent.IdIntentFactory
import app.intent.LoginIntentFactory
import intent.PointListIntentFactory
import intent.ProductDetailIntentFactory
import intent.ProductRequestHistoryIntentFactory
import app.intent.ShareDetailIntentFactory
import app.intent.StringIdIntentFactory
import ih.BaseViewModel
import kr.co.dralero.valrazo.R
import yb.ApiResult

class MyNewsActivity : Hilt_MyNewsActivity() {

    override fun getScreenName() = screenName

    override fun getActionBarToolbar(): Toolbar? = binding.toolbar.toolbar

    /**
     * Created lazily with onItemClick as its listener, so every row tap is routed back through
     * this activity with the tapped item and its position.
     */
    private val adapter: MyNewsAdapter by lazy { MyNewsAdapter(::onItemClick) }

    private val valraZoPlusViewModel: BeautyOnReadViewModel by viewModels()
    private val eventViewModel: SendLogsViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()
    private val myNewsViewModel: MyNewsViewModel by viewModels()

    @Inject
    lateinit var createAskListIntent: IdIntentFactory

    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory

    @Inject
    lateinit var createValraZoPlusContentIntent : ValraZoPlusContentIntentFactory

    @Inject
    lateinit var createProductRequestHistoryIntent: ProductRequestHistoryIntentFactory

    @Inject
    lateinit var createCreateCouponIntent: CouponIntentFactory

    @Inject
    lateinit var createPointListIntent: PointListIntentFactory

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    /**
     * Returned by getScreenName and never reassigned in this class.
     */
    private var screenName: String = "mynews_list"
    private var loadingSpinner: LoadingSpinnerDialog? = null
    /**
     * Read by the scroll listener before each page request and set to false by the loading
     * observer once a page comes back empty, which ends paging for the rest of this activity's
     * life.
     */
    private var hasMore: Boolean = true
    /**
     * Setting lifecycleOwner lets LiveData used in the layout bindings update the views. The first
     * access, in setContentView, inflates the layout.
     */
    private val binding: ActivityMyNewsBinding by lazy {
        val binding: ActivityMyNewsBinding = ActivityMyNewsBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setupToolbar()
            setTitle(R.string.mynews)
        }
        binding.recyclerView.apply {
            adapter = this@MyNewsActivity.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The bottom check runs once the scroll comes to rest. The skip value is the
                    // number of rows already shown, so each request asks for the next page after
                    // them.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && hasMore) {
                        // 스크롤이 제일 아래에 도달한 경우
                        myNewsViewModel.loadNews(recyclerView.adapter?.itemCount ?: 0)
                    }
                }
            })
        }

        // 나의피드 방문시점 업데이트
        homeViewModel.processIntent(UpdateNewNoticeIntent(System.currentTimeMillis()))
        // Observers are registered before the first loadNews call, so the first page and the
        // spinner flag reach the adapter and the dialog.
        observeViewModel()
        myNewsViewModel.loadNews(0)
    }

    private fun observeViewModel() {
        // One LoadingSpinnerDialog is kept and reused. The first true value only creates it
        // through create, and later true values call show on the stored instance. A false value
        // dismisses the dialog if one exists.
        myNewsViewModel.flag.observe(this) { showLoading ->
            if (showLoading) {
                val dialog = loadingSpinner
                if (dialog != null) dialog.show()
                else loadingSpinner = LoadingSpinnerDialog.create(this)
            } else {
                loadingSpinner?.dismiss()
            }
        }
        // A toast appears only when the delivered state's data is a BaseViewModel.ErrorState;
        // other values are ignored.
        myNewsViewModel.errorStateLive.observe(this) {
            if (it.data is BaseViewModel.ErrorState) {
                KeyboardUtils.showErrorToast(this)
            }
        }
        // A non-empty list is appended after the rows already shown. An empty list adds nothing
        // and marks the end of the feed.
        myNewsViewModel.loading.observe(this) {
            if (it.isNotEmpty()) {
                adapter.addItems(it)
            } else {
                hasMore = false
            }
        }
        // The nickname is stored on the adapter, which copies it into holders only when it creates
        // them, so holders created earlier keep the value they were given then.
        myNewsViewModel.user.observe(this) {
            it.nickname?.let { nickname -> adapter.setNickname(nickname) }
        }
        // Turns the spinner off first. On success it opens review writing with the product id,
        // using -1 when the data or its productId is null. Any other result shows an error toast.
        myNewsViewModel.reviews.observe(this) {
            myNewsViewModel.setFlag(false)
            if (it is ApiResult.Success) {
                val product = it.data
                val productId = product?.productId ?: -1
                startActivity(createReviewWriteIntent.createIntent(this, null, productId))
            } else
                KeyboardUtils.showErrorToast(this)
        }
    }

    /**
     * 나의피드 아이템 클릭
     */
    private fun onItemClick(item: MyNewsEntity, pos: Int) {
        val type = item.type
        val itemId = item.itemId
        val parentId = item.parentId
        val content = item.content

        // Each branch logs its analytics event only while item.isNew is true, and most branches
        // start their screen with FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is
        // brought forward instead of another being stacked.
        when (type) {
            MyNewsType.NOTICE -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "notice"))
                // A notice with blank or null content does nothing more. Otherwise isNew is
                // flipped and only this row is redrawn, and bind shows that change through
                // binding.isNew.
                if (!content.isNullOrBlank()) {
                    item.isNew = !item.isNew
                    adapter.notifyItemChanged(pos)
                }
            }
            MyNewsType.FOLLOWEE_REVIEW -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_VIEW, bundleOf("ui_name" to "following_review",
                        "item_id" to itemId))
                // The review screen opens only for a positive item id.
                if (itemId > 0)
                    createReviewDetailIntent.createFilterIntent(this, itemId, null, null, false).apply {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(this)
                    }
            }
            MyNewsType.REVIEW_COMMENT -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_VIEW, bundleOf("ui_name" to "review_comment",
                        "item_id" to parentId))
                // Unlike the reply branch, this one has no id check. parentId is the review and
                // itemId the comment inside it.
                createReviewDetailIntent.createFilterIntent(this, parentId, itemId, null, false).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    startActivity(this)
                }
            }
            MyNewsType.REVIEW_REPLY -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_VIEW, bundleOf("ui_name" to "review_reply",
                        "item_id" to parentId))
                if (parentId > 0)
                    createReviewDetailIntent.createFilterIntent(this, parentId, itemId, null, false).apply {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(this)
                    }
            }
            MyNewsType.HWAHAEPLUS_REPLY -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.CONTENT_VIEW, bundleOf("ui_name" to "content_reply",
                        "item_id"  to parentId))
                // Sends the read intent for the content with id parentId before opening that
                // content, with itemId as the reply.
                valraZoPlusViewModel.processIntent(BeautyOnReadViewModel.Intent.BeautyOnRead(parentId))
                createValraZoPlusContentIntent.createIntent(this, parentId, itemId)
                        .apply {
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            startActivity(this)
                        }
            }
            MyNewsType.VALRAZO_EVENT_REPLY -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.EVENT_VIEW, bundleOf("ui_name" to "event_reply",
                        "item_id" to parentId))
                // Sends the event log with the source tag "mynews" before opening the event detail
                // for parentId, focused on reply itemId.
                eventViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(parentId, "mynews"))
                eventContentIntent.createShareDetailIntent(this, parentId, itemId, null, null, true)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(this)
                    }
            }
            MyNewsType.PRODUCT_REQUEST -> {
                // An itemId of 0 opens the request history; bind shows the failed icon in the same
                // case. Any other id opens product detail by the name held in content, and nothing
                // opens when content is null.
                if (itemId == 0) {
                    startActivity(createProductRequestHistoryIntent.createIntent(this).apply {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    })
                } else {
                    if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_CLICK, bundleOf("ui_name" to "product_request",
                            "item_type" to "product", "item_id" to content))
                    content?.let {
                        val intent = createProductDetailIntent.newIntentForName(this, it)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(intent)
                    }
                }
            }
            MyNewsType.REVIEW_BLIND -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_WRITE_BEGIN, bundleOf("ui_name" to "review_blind",
                        "review_id" to itemId))
                // Starts no screen itself. It turns the spinner on and hands the review id to the
                // view model, and the reviews observer later turns the spinner off and opens the
                // review writing screen.
                myNewsViewModel.apply {
                    setFlag(true)
                    setReviewId(itemId)
                }
            }
            MyNewsType.GOODS_QNA_RESPONSE -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_CLICK, bundleOf("ui_name" to "goods_qna_response",
                        "item_type" to "goods", "item_id" to content))
                if (content != null) {
                    // content must be a decimal integer string, because toInt throws
                    // NumberFormatException otherwise.
                    createAskListIntent.createIntent(this, content.toInt())
                            .apply {
                                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                startActivity(this)
                            }
                }
            }
            MyNewsType.GOODS_REVIEW -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_WRITE_BEGIN, bundleOf("ui_name" to "goods_review",
                        "item_id" to content))
                // Here content is passed as the string argument and the product id is null, the
                // reverse of the call in the reviews observer.
                startActivity(createReviewWriteIntent.createIntent(this, content, null))
            }
            MyNewsType.GOODS_REVIEW_VALID -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf(
                        "event_name_hint" to "point_list_view",
                        "ui_name" to "goods_review_valid"))
                startActivity(createPointListIntent.createIntent(this))
            }
            MyNewsType.COUPON -> {
                if (item.isNew) EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "event_coupon",
                        "item_id" to itemId))
                startActivity(createCreateCouponIntent.newIntent(this))
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Keeps rows in arrival order and only appends to them, so positions already shown never shift
     * and the skip count sent by the scroll listener stays equal to the rows loaded.
     */
    class MyNewsAdapter(
            private val itemClickListener: (project: MyNewsEntity, pos: Int) -> Unit
    ) : RecyclerView.Adapter<MyNewsAdapter.ViewHolder>() {

        /**
         * Copied into each ViewHolder when it is created; bind reads only the holder's copy.
         */
        private var nickname: String = ""
        private val items = mutableListOf<MyNewsEntity>()

        fun addItems(myNewsList: List<MyNewsEntity>) {
            // The new rows are inserted after the old ones. For example, 10 old rows plus 5 new
            // ones gives pos 10 and a count of 5.
            val pos: Int = itemCount
            // The new rows are added before the range is announced, so the inserted range and the
            // list contents always match.
            this.items.addAll(myNewsList)
            notifyItemRangeInserted(pos, myNewsList.size)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding: MyNewsItemBinding = MyNewsItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            return ViewHolder(binding).apply {
                setNickname(this@MyNewsAdapter.nickname)
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the row it shows now.
                itemView.setOnClickListener {
                    itemClickListener.invoke(items[this.adapterPosition], this.adapterPosition)
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun setNickname(nickname: String) {
            this.nickname = nickname
        }

        /**
         * Uses the holder's adapterPosition rather than the position argument and skips binding
         * while it is NO_POSITION.
         */
        private fun bindItem(holder: ViewHolder, position: Int) {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) holder.bind(items[adapterPosition])
        }

        class ViewHolder(val binding: MyNewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
            private var nickname: String? = null
            fun bind(item: MyNewsEntity) {
                val title = item.title
                var icon: Int
                var _title: String? = null
                var content: String? = null

                // Titles for the review, comment and reply types are format strings filled with
                // the item title and parsed as HTML, while notice, goods and coupon rows show the
                // title as plain text.
                when (item.type) {
                    MyNewsType.NOTICE -> {
                        binding.icon = R.drawable.notice_icon_mynews
                        binding.title = title
                    }
                    MyNewsType.GOODS_QNA_RESPONSE -> {
                        binding.icon = R.drawable.goods_qna_response_icon_mynews
                        binding.title = title
                    }
                    MyNewsType.GOODS_REVIEW -> {
                        binding.icon = R.drawable.goods_review_icon_mynews
                        binding.title = title
                    }
                    MyNewsType.GOODS_REVIEW_VALID -> {
                        binding.icon = R.drawable.goods_review_icon_mynews
                        binding.title = title
                    }
                    MyNewsType.FOLLOWEE_REVIEW -> {
                        binding.icon = R.drawable.followee_review_icon_mynews
                        _title = itemView.context.getString(R.string.mynews_followee_review_title, title)
                        binding.title = fromHtml(_title)
                    }
                    MyNewsType.REVIEW_COMMENT -> {
                        binding.icon = R.drawable.review_comment_icon_mynews
                        _title = itemView.context.getString(R.string.mynews_review_comment_title, title)
                        binding.title = fromHtml(_title)
                    }
                    MyNewsType.REVIEW_REPLY, MyNewsType.HWAHAEPLUS_REPLY, MyNewsType.VALRAZO_EVENT_REPLY -> {
                        binding.icon = R.drawable.recomment_icon_mynews
                        _title = itemView.context.getString(R.string.mynews_reply_title, title)
                        binding.title = fromHtml(_title)
                    }
                    MyNewsType.PRODUCT_REQUEST -> {
                        // Matches the tap handler, where itemId 0 also chooses the history screen.
                        binding.icon = if (item.itemId == 0) R.drawable.failed_product_request_mynews
                        else R.drawable.registered_product_request_mynews
                        binding.title = item.title
                    }
                    MyNewsType.REVIEW_BLIND -> {
                        val parentId = item.parentId
                        // The nickname is wrapped in a font tag, so it renders in that color once
                        // fromHtml parses the text.
                        content = "<font color='#58d1d5'>" + this.nickname  + "</font>" + " 님의 리뷰"
                        // A parentId of -1 gives the confirmed icon and message. Any other value
                        // gives the revision-request icon and message, and a value above 12 also
                        // adds a prefix to the message.
                        when (parentId) {
                            -1 -> {
                                icon = R.drawable.my_news_review_blind_ok
                                content += "확인이 완료되었어요 :)"
                            }
                            else -> {
                                icon = R.drawable.my_news_review_blind_ng
                                content += " 수정을 요청드려요!"
                                if (parentId > 12) content = "[재요청] $content"
                            }
                        }
                        binding.icon = icon
                        binding.title = fromHtml(content)
                    }
                    MyNewsType.COUPON -> {
                        binding.icon = R.drawable.notice_icon_mynews
                        binding.title = title
                    }
                    else -> {
                    }
                }
                // Time, content, the new-item marker and executePendingBindings are applied for
                // every type, so the row updates within this bind rather than on the next frame.
                binding.time = formatTimeAgo(item)
                // Non-empty content is parsed as HTML in legacy mode, and null or empty content
                // becomes an empty string.
                binding.content = if (!item.content.isNullOrEmpty()) fromHtml(item.content!!) else ""
                binding.isNew = item.isNew
                binding.executePendingBindings()
            }

            private fun fromHtml(source: String): Spanned {
                return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            fun setNickname(nickname: String?) {
                this.nickname = nickname
            }

            /**
             * Returns minutes or hours ago for items less than a day old, otherwise the date as
             * yyyy-MM-dd in the device's default time zone.
             */
            private fun formatTimeAgo(myNews: MyNewsEntity): String {
                var timestamp = myNews.timestamp
                // 초 단위 타임스탬프를 밀리초 단위로 보정
                while (timestamp > 0 && timestamp < 10.0.pow(12)) timestamp *= 10
                val diff = System.currentTimeMillis() - timestamp

                // For a difference of 5,400,000 ms, the day count is 0 and the hour count is 1,
                // giving an hours label. For 600,000 ms the hour count is 0, so 10 minutes is
                // shown.
                return if (diff / 86400000 < 1L) {
                    val hours = diff / 3600000
                    if (hours < 1L) "${diff / 60000}분 전" else "${hours}시간 전"
                } else {
                    val d = Calendar.getInstance().apply { setTimeInMillis(timestamp) }
                    SimpleDateFormat("yyyy-MM-dd").format(d.time)
                }
            }
        }
    }


    /**
     * Builds an explicit intent for this activity with no extras.
     */
    class MyNewsIntentFactory : LoginIntentFactory {
        override fun createIntent(context: Context): Intent {
            return Intent(context, MyNewsActivity::class.java)
        }
    }

    companion object
}
