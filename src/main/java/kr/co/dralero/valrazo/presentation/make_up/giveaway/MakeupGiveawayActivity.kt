/*
 * Reads the event id from the opening link's event_id query parameter, then draws a Compose column
 * with a title, an entry button and, once the view model answers, a result line. Tapping the
 * button calls MakeupGiveawayViewModel.record with that id. The view model's result flow picks the
 * result text and decides whether the button can be tapped again. IntentFactory puts the link into
 * the intent's data, which is where onCreate looks for the parameter.
 */
package kr.co.dralero.valrazo.presentation.make_up.giveaway

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.intent.SearchIntentFactory
import kr.co.dralero.valrazo.R

/**
 * The makeup giveaway (valrazo://makeup_giveaway?event_id=): the member enters the event's giveaway; the screen says
 * whether the entry was recorded, had been recorded before, or failed.
 */
class MakeupGiveawayActivity : Hilt_MakeupGiveawayActivity() {

    private val viewModel: MakeupGiveawayViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing, empty or non-numeric event_id, or an intent without data, gives 0; for
        // example ?event_id=12 gives 12 and ?event_id=abc gives 0.
        val eventId = intent.data?.getQueryParameter(EXTRA_EVENT_ID)?.toIntOrNull() ?: 0
        setContent {
            val result by viewModel.result.collectAsState()
            Column(modifier = Modifier.padding(20.dp)) {
                Text(text = stringResource(R.string.makeup_giveaway_title), fontSize = 18.sp)
                // The button stays tappable before any answer and after FAILED, so a failed entry
                // can be sent again; RECORDED and ALREADY_RECORDED both disable it.
                Button(
                    onClick = { viewModel.record(eventId) },
                    enabled = result == null || result == MakeupGiveawayViewModel.Result.FAILED,
                    modifier = Modifier.padding(top = 16.dp)
                ) {
                    Text(text = stringResource(R.string.makeup_giveaway_enter))
                }
                // While the result is null, nothing is drawn below the button.
                result?.let {
                    Text(
                        text = stringResource(
                            when (it) {
                                MakeupGiveawayViewModel.Result.RECORDED -> R.string.makeup_giveaway_recorded
                                MakeupGiveawayViewModel.Result.ALREADY_RECORDED -> R.string.makeup_giveaway_already_recorded
                                MakeupGiveawayViewModel.Result.FAILED -> R.string.makeup_giveaway_failed
                            }
                        ),
                        modifier = Modifier.padding(top = 16.dp)
                    )
                }
            }
        }
    }

    /** The router's createMakeupGiveawayIntent: the link itself is the screen's data. */
    class IntentFactory : SearchIntentFactory {
        override fun createSearchIntent(context: Context, query: String): Intent =
            createViewIntent(context, Uri.parse("valrazo://makeup_giveaway"))

        /**
         * The link becomes the intent's data unchanged, so its query parameters reach
         * getQueryParameter in onCreate.
         */
        override fun createViewIntent(context: Context, uri: Uri): Intent =
            Intent(context, MakeupGiveawayActivity::class.java).setData(uri)
    }

    companion object {
        const val EXTRA_EVENT_ID = "event_id"
    }
}
