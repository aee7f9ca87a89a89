/*
 * Shows one ValraZo+ content and its comments, driven by ValraZoPlusContentViewModel. onCreate
 * reads the content and comment ids from the intent, attaches three observers and the send button,
 * and only then calls loadContent, which fetches the content and the first page of comments. Each
 * content emission rebuilds the title, body, editor link and product rows. Each comments emission
 * rebuilds the comment list and scrolls to the linked comment. A failed content load shows a toast
 * and closes the screen.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import analytics.AnalyticsTracker
import app.dto2.CommentDto
import app.intent.EditorIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIntentFactory
import auth.AuthManager
import auth.SessionManager
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusContentViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.ToastUtils

/**
 * One ValraZo+ content (valrazo://hwahaeplus_content?id=, or a card of the list): title, editor, body and
 * the products it names, then its comments, where a member writes one. With a comment id
 * (valrazo://hwahaeplus_comment) the screen opens on the comments.
 */
class ValraZoPlusContentActivity : ValraZoPlusContentBaseActivity() {

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var utilHelper: ApplicationUtil
    lateinit var preferences: EditorIntentFactory
    lateinit var repository: ProductIntentFactory2
    lateinit var linkNavigator: DeepLinkRouter
    lateinit var locationHelper: LocationHelper
    lateinit var brazeTracker: BrazeEventTracker
    lateinit var remoteConfig: StringIntentFactory
    lateinit var authManager: AuthManager
    lateinit var sessionManager: SessionManager

    private val viewModel: ValraZoPlusContentViewModel by viewModels()
    private var contentId = 0

    override fun getActionBarToolbar(): Toolbar = findViewById(R.id.content_toolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valrazo_plus_content)
        setScreenName("content_detail")
        // A missing id reads as 0 and is still requested. If that load fails, the failed observer
        // finishes the screen.
        contentId = intent.getIntExtra(EXTRA_CONTENT_ID, 0)
        // This is 0 when absent, and then no comment is scrolled to unless one has id 0.
        val commentId = intent.getIntExtra(EXTRA_COMMENT_ID, 0)

        viewModel.content.observe(this) { content ->
            getActionBarToolbar().title = content.title
            findViewById<TextView>(R.id.content_title)!!.text = content.title
            findViewById<TextView>(R.id.content_body)!!.text = content.body
            findViewById<TextView>(R.id.content_editor)!!.apply {
                text = content.editor?.name
                // The click opens the editor's screen only when the content has an editor.
                setOnClickListener { content.editor?.let { startActivity(preferences.newIntent(this@ValraZoPlusContentActivity, it)) } }
            }
            val products = findViewById<LinearLayout>(R.id.content_products)!!
            // Rows are cleared first, so a repeated emission does not stack duplicate products.
            products.removeAllViews()
            content.products.orEmpty().forEach { product ->
                products.addView(TextView(this).apply {
                    text = product.name
                    setPadding(0, 12, 0, 12)
                    setOnClickListener {
                        startActivity(repository.newIntent(this@ValraZoPlusContentActivity, product.productId, null, "content_detail", false))
                    }
                })
            }
        }
        viewModel.failed.observe(this) { failed ->
            if (failed) {
                ToastUtils.showToast(this, R.string.valrazo_plus_content_not_found)
                finish()
            }
        }
        // commentId is captured once, so every comments reload, including the one after posting,
        // scrolls back to that comment.
        viewModel.comments.observe(this) { showComments(it, commentId) }

        val input = findViewById<EditText>(R.id.comment_input)!!
        findViewById<Button>(R.id.comment_send)!!.setOnClickListener {
            val text = input.text.toString()
            // Sign-in is checked before the text, so a signed-out user with an empty box sees the
            // sign-in toast.
            when {
                !authManager.isSignedIn -> ToastUtils.showToast(this, R.string.valrazo_plus_comment_sign_in)
                // Whitespace-only input counts as blank. The view model trims the text before
                // sending it.
                text.isBlank() -> ToastUtils.showToast(this, R.string.valrazo_plus_comment_empty)
                else -> viewModel.addComment(contentId, text) { added ->
                    if (added) input.text.clear() else ToastUtils.showToast(this, R.string.valrazo_plus_comment_failed)
                }
            }
        }
        viewModel.loadContent(contentId)
    }

    private fun showComments(comments: List<CommentDto>, commentId: Int) {
        // The count is the number of comments loaded into this list.
        findViewById<TextView>(R.id.comment_count)!!.text = getString(R.string.valrazo_plus_comment_count, comments.size)
        val list = findViewById<LinearLayout>(R.id.comment_list)!!
        list.removeAllViews()
        comments.forEach { comment ->
            val row = TextView(this).apply {
                text = getString(R.string.valrazo_plus_comment_row, comment.user?.nickname.orEmpty(), comment.content.orEmpty())
                setPadding(0, 8, 0, 8)
            }
            // The new row has no size yet. The post on the next line waits for layout, so the
            // requested rectangle uses the measured width and height.
            list.addView(row)
            // the comment a link names is brought into view
            if (comment.commentId == commentId) row.post { row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height)) }
        }
        // A failed comment load reaches here as an empty list, so it also shows the empty view.
        findViewById<View>(R.id.comment_empty)!!.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * These are the intent keys read in onCreate. A missing value reads as 0.
         */
        const val EXTRA_CONTENT_ID = "content_id"
        const val EXTRA_COMMENT_ID = "comment_id"
    }
}
