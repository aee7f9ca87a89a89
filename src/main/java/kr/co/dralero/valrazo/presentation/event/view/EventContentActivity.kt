/*
 * Shows one event's page from EventContentViewModel. onCreate reads the event index into the view
 * model, wires the wish button, subscribes to the view model's LiveData and only then starts the
 * loads, so the first results reach views that are already bound. A detail emission fills every
 * field, including the wish button. A toggle emission rewrites only the wish button, and a
 * comments emission rebuilds the comment list. EventIntentFactory builds the intent that carries
 * the index.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import ad.event.dto.AdInfoDto
import ad.event.dto.EventEntry
import app.dto2.CommentDto
import app.intent.ShareDetailIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContentViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils

/**
 * An event's page: title, brand, period, description, the wish button and the comments. Opened with the
 * event's index (eventContentIntent: the event lists, my news, wished events; valrazo_event_content?id=,
 * valrazo_event_comment?id=&comment=).
 */
@AndroidEntryPoint
class EventContentActivity : Hilt_EventContentActivity() {

    private val viewModel: EventContentViewModel by viewModels()

    /**
     * Lazy, so findViewById runs only after setContentView in onCreate. The !! throws if the
     * layout has no such view.
     */
    private val wishButton by lazy { findViewById<Button>(R.id.wishButton)!! }

    /**
     * Throws NullPointerException when the id is not in the current layout.
     */
    private fun text(id: Int): TextView = findViewById<TextView>(id)!!

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_content)
        setScreenName("event_content")

        // My news opens this screen with "event_id".
        viewModel.eventIndex = intent.getIntExtra(EXTRA_EVENT_INDEX, intent.getIntExtra("event_id", 0))

        wishButton.setOnClickListener {
            // Taps do nothing until the detail has loaded. A guest, whose userId is empty, is sent
            // to login instead.
            val detail = viewModel.detail.value ?: return@setOnClickListener
            if (viewModel.userId.isEmpty()) {
                KeyboardUtils.startLogin(this)
                return@setOnClickListener
            }
            // Requests the opposite of the latest toggle result, or of the detail when there is no
            // toggle yet. For example, with detail isWished=false and no toggle, true is
            // requested; once the toggle reports true, the next tap requests false.
            viewModel.updateLikeState(!(viewModel.toggle.value?.isWished ?: detail.isWished))
        }
        viewModel.isLoadingLive.observe(this) {
            findViewById<View>(R.id.progress)!!.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.detail.observe(this) { it?.let(::bindEvent) }
        // Overrides the wish text and count set by bindEvent until the next detail emission.
        viewModel.toggle.observe(this) { bindWish(it.isWished, it.wishCount) }
        viewModel.options.observe(this, ::bindComments)
        viewModel.errorStateLive.observe(this) {
            if (it.data is EventContentViewModel.LoadErrorEffect) {
                DialogBuilder(this).setMessage(getString(R.string.data_receive_fail)).show()
            }
        }

        // The detail always loads. Comments load only for a nonzero index, and 0 is what onCreate
        // stores when neither extra is present.
        viewModel.loadEventDetail()
        if (viewModel.eventIndex != 0) viewModel.loadComments(1, viewModel.eventIndex)
    }

    private fun bindEvent(event: EventEntry) {
        text(R.id.eventTitle).text = event.name()
        text(R.id.eventBrand).text = event.brandName
        text(R.id.eventPeriod).text = getString(R.string.event_content_period, date(event.startDate), date(event.endDate))
        text(R.id.eventAnnounce).text = getString(R.string.event_content_announce, date(event.announceDate), event.winnerCount)
        text(R.id.eventDescription).text = event.description
        // Checked in order, so a won event that has also ended shows the won text.
        text(R.id.eventState).text = getString(
            when {
                event.isWon -> R.string.event_content_won
                event.isApplied -> R.string.event_content_applied
                event.isEnd -> R.string.event_content_ended
                else -> R.string.event_content_open
            }
        )
        bindWish(event.isWished, event.wishCount)
    }

    private fun bindWish(wished: Boolean, count: Int) {
        wishButton.text = getString(if (wished) R.string.event_content_wished else R.string.event_content_wish, count)
    }

    private fun bindComments(comments: List<CommentDto>) {
        text(R.id.commentCount).text = getString(R.string.event_content_comments, comments.size)
        val list = findViewById<LinearLayout>(R.id.comments)!!
        // Cleared first, so each emission replaces the list instead of appending to it.
        list.removeAllViews()
        comments.forEach { comment ->
            list.addView(TextView(this).apply {
                // A missing user, nickname or content shows as empty text.
                text = getString(R.string.event_content_comment, comment.user?.nickname.orEmpty(), comment.content.orEmpty())
            })
        }
    }

    /** "2025-01-01T00:00:00" -> "2025.01.01". */
    private fun date(value: String?): String = value.orEmpty().take(10).replace('-', '.')

    /** The extra keys must match the ones onCreate reads. */
    class EventIntentFactory : ShareDetailIntentFactory {
        // sessionId becomes the event index and pageClicked the comment id, with 0 for null. dto,
        // description and autoPlay are not put into the intent.
        override fun createShareDetailIntent(
            context: Context, sessionId: Int, pageClicked: Int?, dto: AdInfoDto?, description: String?, autoPlay: Boolean
        ): Intent = Intent(context, EventContentActivity::class.java)
            .putExtra(EXTRA_EVENT_INDEX, sessionId)
            .putExtra(EXTRA_COMMENT_ID, pageClicked ?: 0)
    }

    companion object {
        const val EXTRA_EVENT_INDEX = "event_index"
        const val EXTRA_COMMENT_ID = "comment_id"
    }
}
