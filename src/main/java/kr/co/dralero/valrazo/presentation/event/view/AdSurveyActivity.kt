/*
 * Runs an ad event's mission survey. onCreate reads the ad id, observes the view model and calls
 * loadSurveyRequirements last. Each surveyItems emission rebuilds the whole question list, taking
 * saved answers by position from viewModel.questions, and edits and taps write back through
 * updateQuestion with that same position. The submit button only asks the view model to validate.
 * A submitState emission opens the completion screen and finishes this one, while error states
 * become dialog messages.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import ad.event.dto.QuestionType
import ad.event.dto.SatisfactionAnswer
import ad.event.dto.SurveyQuestion
import ad.event.dto.TextAnswer
import app.intent.CalendarIntentFactory
import app.intent.DialIntentFactory
import base.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.viewmodel.AdSurveyFormViewModel

/**
 * The mission survey of an ad event (valrazo_ad_event_survey?ad=, or the winner page's mission
 * button): one row a question, a text field for subjective ones and the six-grade choices for
 * satisfaction ones, with the member's saved answers filled in. Submitting checks every answer and
 * the mission period, sends the answers and opens the survey-complete screen.
 */
@AndroidEntryPoint
class AdSurveyActivity : Hilt_AdSurveyActivity() {

    /** Opens the survey-complete screen (the ad id and the mission's end date). */
    @Inject
    lateinit var analyticsTracker: CalendarIntentFactory

    /**
     * viewModels() keeps the answers in a view model that outlives configuration changes, so a
     * rebuilt screen can refill them.
     */
    private val viewModel: AdSurveyFormViewModel by viewModels()

    /**
     * This must not be read before setContentView, or findViewById returns null and the !! throws.
     */
    private val questionList by lazy { findViewById<LinearLayout>(R.id.questionList)!! }

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_survey)
        setScreenName("event_ad_survey")

        // The ad id defaults to 0 when the extra is missing. It is set before
        // loadSurveyRequirements runs.
        viewModel.adId = intent.getIntExtra(EXTRA_AD_ID, 0)

        // The button does not send anything itself; what follows depends on what the view model
        // then emits.
        findViewById<View>(R.id.submitButton)!!.setOnClickListener { viewModel.validateAnswers() }
        viewModel.isLoadingLive.observe(this) {
            findViewById<View>(R.id.progress)!!.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.surveyItems.observe(this, ::bindQuestions)
        // Any emission counts as success, and its value is not read.
        viewModel.submitState.observe(this) {
            // missionEndDate is read from the view model at the moment of submission.
            startActivity(analyticsTracker.createCalendarIntent(this, viewModel.adId, viewModel.missionEndDate))
            finish()
        }
        // Data types not listed return from the lambda without showing a dialog.
        viewModel.errorStateLive.observe(this) {
            val message = when (it.data) {
                is AdSurveyFormViewModel.UnsupportedState -> R.string.adsurvey_unsupported
                is AdSurveyFormViewModel.ExpiredState -> R.string.adsurvey_expired
                is AdSurveyFormViewModel.LimitExceededState -> R.string.adsurvey_limit_exceeded
                is BaseViewModel.ErrorState -> R.string.data_receive_fail
                else -> return@observe
            }
            DialogBuilder(this).setMessage(message).show()
        }

        // This runs last, after every observer is registered.
        viewModel.loadSurveyRequirements()
    }

    /** Rebuilds the rows from the questions (with their error messages) and the answers kept in the view model. */
    private fun bindQuestions(questions: List<SurveyQuestion>) {
        // Everything is removed first, so each emission, such as one adding error messages after
        // validation, redraws from scratch. Focus and cursor positions are lost, and the answers
        // come back from the view model.
        questionList.removeAllViews()
        questions.forEachIndexed { position, question ->
            questionList.addView(TextView(this).apply {
                // Numbering is one-based for display: position 0 shows as "1. " before the
                // question text.
                text = "${position + 1}. ${question.question}"
                setPadding(0, 32, 0, 0)
            })
            // Answers match questions by index, so both lists must be in the same order. getOrNull
            // gives null when the view model holds fewer answers than there are questions.
            val answer = viewModel.questions.getOrNull(position)
            when (question.type) {
                QuestionType.SUBJECTIVE -> {
                    val editText = LayoutInflater.from(this)
                        .inflate(R.layout.item_adsurvey_subjective_answer, questionList, false) as EditText
                    // The saved text is set before the watcher is attached, so restoring it does
                    // not write it back to the view model.
                    editText.setText((answer as? TextAnswer)?.content)
                    // A field that is cleared stores null instead of an empty TextAnswer.
                    editText.doAfterTextChanged { text ->
                        viewModel.updateQuestion(position, text?.toString()?.takeIf { it.isNotEmpty() }?.let(::TextAnswer))
                    }
                    questionList.addView(editText)
                }
                QuestionType.SATISFACTION_SIX_GRADE -> {
                    val group = RadioGroup(this)
                    question.getChoices().forEach { choice ->
                        group.addView(RadioButton(this).apply {
                            // Each radio button needs its own id so that the RadioGroup keeps only
                            // one of them checked.
                            id = View.generateViewId()
                            text = choice.content
                            // A choice is checked when its point equals the saved answer's point.
                            // With no saved answer, every choice stays unchecked.
                            isChecked = (answer as? SatisfactionAnswer)?.point == choice.point
                            // A click listener is used instead of a check-change listener, so
                            // setting isChecked above does not report a choice.
                            setOnClickListener { viewModel.updateQuestion(position, choice) }
                        })
                    }
                    questionList.addView(group)
                }
                // An unsupported question gets only its title row and any error message.
                QuestionType.NOT_SUPPORTED -> Unit
            }
            question.getErrorMessage()?.let { message ->
                questionList.addView(TextView(this).apply {
                    text = message
                    // The ARGB hex literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps
                    // its bits as the colour Int.
                    setTextColor(0xFFE53935.toInt())
                })
            }
        }
    }

    /** The extra key must match the one onCreate reads. */
    class IntentFactory : DialIntentFactory {
        /**
         * The sessionId parameter carries the ad id.
         */
        override fun createDialIntent(context: Context, sessionId: Int): Intent =
            Intent(context, AdSurveyActivity::class.java).putExtra(EXTRA_AD_ID, sessionId)
    }

    companion object {
        const val EXTRA_AD_ID = "ad_id"
    }
}
