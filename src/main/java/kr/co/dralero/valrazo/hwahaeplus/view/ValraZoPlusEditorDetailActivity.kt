/*
 * Shows an editor's profile header above a paged grid of that editor's content, for the Editor
 * parcelable carried in the launching intent. onCreate and onNewIntent both read the editor,
 * rebuild the adapter and scroll listener, and request the first page. After that, the endless
 * scroll listener calls loadMore, which the shared loading and isLastPage flags gate. Tapping an
 * item logs an event, notifies BeautyOnReadViewModel and opens the content screen. The subscribe
 * button flips the editor's subscription and refreshes the header once the request succeeds.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditorDetailBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.BeautyOnReadViewModel
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.EditorViewModel
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.common.custom.SpacingItemDecoration
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.hwahaeplus.ContentItem
import app.intent.EditorIntentFactory
import app.intent.ValraZoPlusContentIntentFactory
import kr.co.dralero.valrazo.R
import result.onError
import result.onSuccess

class ValraZoPlusEditorDetailActivity : ValraZoPlusEditorDetailBaseActivity() {

    private val binding: EditorDetailBinding by lazy { EditorDetailBinding.inflate(layoutInflater) }
    private val contentViewModel by viewModels<BeautyOnReadViewModel>()
    private val editorViewModel by viewModels<EditorViewModel>()
    /**
     * True while a page request is outstanding; loadMore and the scroll listener both check it, so
     * only one page request runs at a time.
     */
    private var loading = false
    /**
     * Set after each successful page; once true, isLoadBlocked stops the scroll listener from
     * asking for more.
     */
    private var isLastPage = false
    private var scrollListener: EndlessScrollListener? = null
    @Inject lateinit var createValraZoPlusContentIntent: ValraZoPlusContentIntentFactory

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("editor_content_list")
        setContentView(binding.root)

        binding.toolbarWrapper.apply {
            setTitle(R.string.hwahaepluseditordetail)
            setupToolbar()
        }

        // The editor must be stored before setupContent and loadMore, because both read
        // editorViewModel.editor.
        readEditorFromIntent(intent)
        setupContent()
        loadMore()
        binding.contentList.addItemDecoration(SpacingItemDecoration(10.dpToPx(), 8.dpToPx()))
        editorViewModel.observeSelectedEditor().observe(this) {
            binding.editorInformation.setEditor(editorViewModel.editor)
        }
    }

    /**
     * The factory below sets FLAG_ACTIVITY_REORDER_TO_FRONT, so a running instance can receive
     * another editor here and repeats the whole content setup.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        readEditorFromIntent(intent)
        setupContent()
        loadMore()
    }

    private fun readEditorFromIntent(intent: Intent?) {
        // requireNotNull throws IllegalArgumentException when the extra is absent, so this screen
        // cannot run without an editor.
        editorViewModel.editor = requireNotNull(intent?.getParcelableExtra<Editor>(EXTRA_EDITOR))

        setExtras(bundleOf("screen_item_id" to editorViewModel.editor.id))
    }

    private fun setupContent() {
        binding.setViewModel(editorViewModel)

        val editor = editorViewModel.editor
        binding.editorInformation.apply {
            setEditor(editor)
            setSubscribable(!editor.isFixed)
            setOnSubscribeClick { onSubscribeClick(editor, it) }
        }

        val adapter = ContentItemAdapter(object : ValraZoPlusActivity.ItemClickListener {
            override fun onItemClick(item: ContentItem, position: Int) {
                contentViewModel.processIntent(BeautyOnReadViewModel.Intent.BeautyOnRead(item.id))
                EventTracker.logTypedEvent(
                    this@ValraZoPlusEditorDetailActivity,
                    LogEvent.LogEventType.CONTENT_VIEW,
                    bundleOf(
                        "index" to position,
                        "item_id" to item.id
                    )
                )

                startActivity(createValraZoPlusContentIntent.createIntent(this@ValraZoPlusEditorDetailActivity, item.id))
            }
        }, null)

        binding.contentList.adapter = adapter
        // setupContent runs again on every new intent, so the previous listener is removed first
        // to avoid stacked listeners each triggering loadMore.
        scrollListener?.let { binding.contentList.removeOnScrollListener(it) }
        val listener = object : EndlessScrollListener() {
            override fun isLoadBlocked(): Boolean {
                return loading || isLastPage
            }

            override fun onLoadMore(itemCount: Int) {
                loadMore(itemCount)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast assumes the list uses a GridLayoutManager and throws ClassCastException
                // otherwise; the button shows as soon as item 0 is no longer first visible.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                binding.scrollTopButton.visibility = if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
            }
        }
        scrollListener = listener
        binding.contentList.addOnScrollListener(listener)

        binding.scrollTopButton.setOnClickListener(this::onScrollToTopClick)
    }

    /**
     * The first request passes 0; later calls pass the item count the scroll listener reports,
     * which goes straight to loadEditorPage.
     */
    fun loadMore(itemCount: Int = 0) {
        if (loading) {
            return
        }
        loading = true
        val progressDialog = LoadingSpinnerDialog.create(this@ValraZoPlusEditorDetailActivity)

        editorViewModel.loadEditorPage(itemCount).observe(this) {
            // Cleared before the result is examined, so both success and error unblock further
            // loads and close the spinner.
            loading = false
            progressDialog.dismiss()

            // With LIMIT_PER_PAGE at 50, a page of 50 items keeps paging open, while a page of 37
            // sets isLastPage to true.
            it.onSuccess {
                // A page shorter than the limit is the last one.
                isLastPage = it.size < LIMIT_PER_PAGE
            }.onError {
                KeyboardUtils.showNetworkError(this)
            }
        }
    }

    private fun subscribeEditor() {
        val editor = editorViewModel.editor
        val progressDialog = LoadingSpinnerDialog.create(this)
        // Target state is the inverse of the current one: a subscribed editor gives false, meaning
        // unsubscribe.
        val isCheckOn = !editor.isSubscribed

        editorViewModel.loadEditorItems(editor.editorIndex, isCheckOn).observe(this) {
            progressDialog.dismiss()

            it.onSuccess {
                // A response that arrives but reports success false is handled like a network
                // error, leaving the editor's state untouched.
                if (it.success) {
                    // The local flag changes only after the server confirms, so the header and
                    // toast match the stored state.
                    editor.isSubscribed = isCheckOn
                    binding.editorInformation.setEditor(editor)

                    val resId =
                        if (isCheckOn) R.string.editorinformation_toastsubscribe_on else R.string.editorinformation_toastsubscribe_off

                    ToastUtils.showToast(this, resId)
                } else {
                    KeyboardUtils.showNetworkError(this)
                }
            }.onError {
                KeyboardUtils.showNetworkError(this)
            }
        }
    }

    private fun onSubscribeClick(editor: Editor, view: View) {
        // Only a new subscription is logged; unsubscribing goes through subscribeEditor without an
        // event.
        if (!editor.isSubscribed) {
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.CONTENT_EDITOR_SUBSCRIBE, bundleOf(
                    "item_id" to editor.id
                )
            )
        }

        // subscribeEditor reads the editor from the view model rather than this parameter.
        subscribeEditor()
    }

    private fun onScrollToTopClick(view: View) {
        // The smooth scroll is followed by scrollToPositionWithOffset(0, 0), which places item 0
        // at the very top.
        binding.contentList.smoothScrollToPosition(0)
        val layoutManager = binding.contentList.layoutManager as GridLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
    }

    class EditorDetailIntentFactory @Inject constructor() : EditorIntentFactory {
        override fun newIntent(context: Context, editor: Editor): Intent {
            return Intent(context, ValraZoPlusEditorDetailActivity::class.java).apply {
                putExtra(EXTRA_EDITOR, editor)
                // Brings an existing instance of this screen forward instead of stacking a new
                // one, so the extra arrives through onNewIntent.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        }
    }

    companion object {
        private const val EXTRA_EDITOR = "extra_editor"
        /**
         * Page size against which each loaded page is compared to detect the end of the list.
         */
        private const val LIMIT_PER_PAGE = 50
    }
}
