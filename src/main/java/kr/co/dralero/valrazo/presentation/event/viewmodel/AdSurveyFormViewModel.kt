/*
 * Drives an ad survey form. loadSurveyRequirements fetches the survey for adId, keeps one answer
 * slot per question in questions and publishes the questions through surveyItems. The screen
 * writes answers back with updateQuestion and then calls validateAnswers, which attaches an error
 * message to each question and, when every answer passes and the mission end date is still ahead,
 * calls submitSurvey. A successful submission sets submitState to true, while known server error
 * codes become separate events through setState. adId must be assigned before loading, and only a
 * successful load sets missionEndDate.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.net.HttpURLConnection
import java.util.Date
import kotlin.properties.Delegates
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.subscribeBy
import kr.co.dralero.valrazo.presentation.util.StringLoader
import kr.co.dralero.valrazo.presentation.util.TextValidator
import kr.co.dralero.valrazo.R
import ua.ApplyResponse
import retrofit2.HttpException
import ad.event.dto.AdEventAnswerRequest
import ad.event.dto.AdSurvey
import ad.event.dto.QuestionType
import ad.event.dto.SurveyAnswer
import ad.event.dto.SurveyQuestion
import ad.event.dto.TextAnswer

class AdSurveyFormViewModel(
    private val eventRepository: EventRepository,
    private val resourceProvider: StringLoader
) : BaseViewModel() {

    val surveyItems: LiveData<List<SurveyQuestion>>
    val submitState: LiveData<Boolean>

    /**
     * This is a not-null delegate, so reading it before it is assigned throws; set it before
     * calling loadSurveyRequirements.
     */
    var adId: Int by Delegates.notNull()
    var missionEndDate: Date by Delegates.notNull()

    /**
     * Answer slots line up by index with surveyItems, and a null slot marks a question as
     * unanswered.
     */
    var questions = emptyList<SurveyAnswer?>()
        private set

    private val _surveyItems = MutableLiveData<List<SurveyQuestion>>()
    private val _submitState = MutableLiveData<Boolean>()

    init {
        surveyItems = _surveyItems
        submitState = _submitState
    }

    fun loadSurveyRequirements() {
        eventRepository.getAdSurvey(adId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribeBy({
                // Fails with IllegalStateException when the response carries no survey data.
                val survey = checkNotNull(it.data?.toSurvey)

                // A single NOT_SUPPORTED question stops the form before any answers, questions or
                // end date are stored.
                if (hasUnsupportedQuestion(survey)) {
                    setState(UnsupportedState())
                    return@subscribeBy
                }

                // Prefilled answers are reused when present; otherwise there is one null per
                // question, so three questions give [null, null, null].
                val questions = survey.answers
                    ?: List(survey.questions.size) { null }
                this.questions = questions

                missionEndDate = survey.missionEndDate
                _surveyItems.postValue(survey.questions)
            }, {
                // Only 409 responses produce a code. Code 70000 raises ExpiredState, and anything
                // else, including non-HTTP failures, raises the generic ErrorState.
                when (it.parseErrorCode()) {
                    70000 -> setState(ExpiredState())
                    else -> setState(BaseViewModel.ErrorState())
                }
            })
            .addTo(compositeDisposable)
    }

    fun hasUnsupportedQuestion(survey: AdSurvey): Boolean {
        return survey.questions.any { it.type == QuestionType.NOT_SUPPORTED }
    }

    /**
     * 설문 문항 수정
     * nullable
     */
    fun updateQuestion(pos: Int, answer: SurveyAnswer?) {
        // Replaces only the slot at pos, so the list size never changes and an out-of-range pos
        // leaves the list as it was.
        questions = questions.mapIndexed { index, question ->
            if (index == pos) answer else question
        }
    }

    /**
     * A null answer gets the required-rule message and a text answer goes through validateText;
     * any other answer type passes with null.
     */
    fun getRequireRuleMessage(answer: SurveyAnswer?): String? = when (answer) {
        null -> {
            resourceProvider.getString(R.string.adsurvey_requirerule)
        }

        is TextAnswer -> {
            validateText(answer)
        }

        else -> null
    }

    fun validateText(answer: TextAnswer?): String? {
        // Checks the text against a Required rule and a MaxLength rule of MAX_TEXT_LENGTH (5000)
        // characters, with the length put into the formatted message; only an Invalid result gives
        // a message, otherwise the result is null.
        val result = TextValidator.validate(
            answer?.text,
            listOf(
                TextValidator.Required(resourceProvider.getString(R.string.adsurvey_requirerule)),
                TextValidator.MaxLength(
                    MAX_TEXT_LENGTH,
                    String.format(
                        resourceProvider.getString(R.string.adsurvey_maxlength),
                        MAX_TEXT_LENGTH
                    )
                )
            )
        )
        return if (result is TextValidator.Result.Invalid) result.message else null
    }

    fun validateAnswers() {
        // Does nothing until a survey has loaded.
        val questions = _surveyItems.value ?: return
        var invalid = false
        var i = -1
        // i steps through this.questions in step with the mapped items, so each item takes its
        // errorMessage from the answer at the same index, and a null message clears any earlier
        // error.
        _surveyItems.postValue(questions.map {
            i++
            val message = getRequireRuleMessage(this.questions[i])
            if (message != null) {
                invalid = message.isNotEmpty()
            }
            it.copy(errorMessage = message)
        })

        if (!invalid) {
            // The date is checked only after validation; a passed mission end date raises
            // LimitExceededState instead of submitting.
            if (missionEndDate.before(Date())) {
                setState(LimitExceededState())
            } else {
                submitSurvey()
            }
        }
    }

    fun submitSurvey() {
        val items = _surveyItems.value ?: return

        // Unanswered null slots are dropped before the request is built.
        val assembledResult = AdEventAnswerRequest.buildRequest(items, questions.filterNotNull())
        eventRepository.submitAdSurvey(adId, assembledResult)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy({
                _submitState.postValue(true)
            }, {
                // Uses the same 409 parsing as loading: 70000 gives ExpiredState, 70002 gives
                // LimitExceededState, and anything else gives ErrorState.
                when (it.parseErrorCode()) {
                    70000 -> setState(ExpiredState())
                    70002 -> setState(LimitExceededState())
                    else -> setState(BaseViewModel.ErrorState())
                }
            })
            .addTo(compositeDisposable)
    }

    // 409 응답 본문에 담긴 에러 코드
    private fun Throwable.parseErrorCode(): Int? {
        when (this) {
            is HttpException -> {
                // Other statuses, a missing body or a missing error field fall through to null,
                // and a body that is not valid JSON makes Gson throw.
                if (this.code() == HttpURLConnection.HTTP_CONFLICT)
                    this.response()?.errorBody()?.string()?.let { rawString ->
                        return Gson().fromJson(rawString, ApplyResponse::class.java)?.error?.code
                    }
            }
        }
        return null
    }

    /**
     * Events raised through setState for the screen: an unsupported question type, a passed end
     * date or code 70002, and code 70000.
     */
    class UnsupportedState : BaseViewModel.BaseEvent()
    class LimitExceededState : BaseViewModel.BaseEvent()
    class ExpiredState : BaseViewModel.BaseEvent()

    internal companion object {
        const val MAX_TEXT_LENGTH = 5_000
    }
}
