/*
 * The activity shows SampleSurveyViewModel's questions and chosen answers as Compose state and
 * turns the view model's one-shot events into toasts. The goods id is read once from the intent
 * and used both to load the survey and to submit it. Sent and NotFound close the screen after
 * their toast. Unanswered and Failed leave it open, so the member can answer the missing question
 * or press send again. The survey is loaded only on first creation, so answers picked before a
 * recreation stay in the view model.
 */
package kr.co.dralero.valrazo.sample.view.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.intent.IdIntentFactoryK
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.sample.viewmodel.SampleSurveyViewModel
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import typography.TypographyTokens
import typography.toTextStyle

/**
 * The review of a sample goods ("goods_id"): its survey's questions with their options; sending needs an answer
 * to each. An unknown goods closes the screen.
 */
@AndroidEntryPoint
class SampleGoodsReviewWriteActivity : Hilt_SampleGoodsReviewWriteActivity() {

    /**
     * Scoped to this activity, so its answers outlive configuration changes.
     */
    private val viewModel: SampleSurveyViewModel by viewModels()

    /**
     * lazy reads the extra on first use, which is after the intent is set. A missing extra gives
     * 0, which is then used as the goods id for both load and submit.
     */
    private val goodsId by lazy { intent.getIntExtra(EXTRA_GOODS_ID, 0) }

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("sample_review_write")
        setContent { SurveyScreen() }
        lifecycleScope.launch {
            // The events come from an unlimited channel, so an event sent while the activity is
            // stopped waits here until it is collected, and each event is handled once.
            viewModel.events.collect { event ->
                when (event) {
                    SampleSurveyViewModel.Event.Sent -> {
                        toast(R.string.sample_review_sent)
                        finish()
                    }
                    is SampleSurveyViewModel.Event.Unanswered -> toast(R.string.sample_review_unanswered)
                    // The view model sends NotFound on any failure of the survey request, so the
                    // screen closes in that case too.
                    SampleSurveyViewModel.Event.NotFound -> {
                        toast(R.string.sample_review_not_found)
                        finish()
                    }
                    // The screen stays open, and pressing the button sends the whole answer set
                    // again.
                    SampleSurveyViewModel.Event.Failed -> toast(R.string.error_request_failed)
                }
            }
        }
        // A recreated activity skips this so the member's picks are not replaced by the server's
        // saved answers.
        if (savedInstanceState == null) viewModel.load(goodsId)
    }

    @androidx.compose.runtime.Composable
    private fun SurveyScreen() {
        // Both flows are collected only while the activity is at least started, and every new
        // value recomposes the screen.
        val questions by viewModel.questions.collectAsStateWithLifecycle()
        val answers by viewModel.answers.collectAsStateWithLifecycle()
        Column(Modifier.fillMaxSize()) {
            TopBar(
                navigation = TopBarItem.Navigation.Back { finish() },
                title = TopBarItem.Title.Text(stringResource(R.string.sample_review_title)),
            )
            // weight(1f) gives the scrolling questions whatever height the top bar and button
            // leave, so the send button stays at the bottom.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                questions.forEach { question ->
                    Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                        // A question with null text shows an empty title, and one with null
                        // options shows no rows.
                        Text(question.question.orEmpty(), style = TypographyTokens.titleSmall.toTextStyle())
                        // The whole row is the tap target. For example, with answers {2: "A"},
                        // only the "A" row of the question with index 2 is selected, and tapping
                        // "B" there replaces it.
                        question.options.orEmpty().forEach { option ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .selectable(answers[question.index] == option) { viewModel.select(question.index, option) },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // onClick is null because the row's selectable modifier already
                                // handles the tap.
                                RadioButton(selected = answers[question.index] == option, onClick = null)
                                Text(option)
                            }
                        }
                    }
                }
            }
            // submit checks the answers first, so an unanswered question produces an Unanswered
            // event instead of a request.
            Button(onClick = { viewModel.submit(goodsId) }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text(stringResource(R.string.sample_review_submit))
            }
        }
    }

    /**
     * message is a string resource id, not text.
     */
    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** The intent of this screen for the sample goods [id]. */
    class IntentFactory : IdIntentFactoryK {
        // The id is stored under goods_id, which goodsId reads back.
        override fun createIntent(context: Context, id: Int): Intent =
            Intent(context, SampleGoodsReviewWriteActivity::class.java).putExtra(EXTRA_GOODS_ID, id)
    }

    companion object {
        const val EXTRA_GOODS_ID = "goods_id"
    }
}
