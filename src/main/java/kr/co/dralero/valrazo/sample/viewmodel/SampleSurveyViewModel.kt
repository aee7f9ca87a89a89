/*
 * The view model loads a goods' survey into two state flows, the question list and a map of chosen
 * options keyed by question index. It reports outcomes through an unlimited event channel that is
 * exposed as a flow. select replaces the answer map with a new one so observers see each change.
 * submit first requires a non-blank answer for every question and then posts one answer per
 * question, in question order. Both network calls block on ioDispatcher inside withContext.
 */
package kr.co.dralero.valrazo.sample.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.CommerceApi
import app.sample.SampleSurveyRequest
import app.sample.SampleSurveysDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The review of a sample goods: its survey's questions, one chosen option each (the member's earlier answers
 * preselected), sent once every question has one.
 */
class SampleSurveyViewModel(
    private val commerceApi: CommerceApi,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed class Event {
        object Sent : Event()
        data class Unanswered(val index: Int) : Event()
        object NotFound : Event()
        object Failed : Event()
    }

    private val _questions = MutableStateFlow<List<SampleSurveysDto.Question>>(emptyList())
    val questions: StateFlow<List<SampleSurveysDto.Question>> = _questions

    /** The chosen option of each question, by question index. */
    private val _answers = MutableStateFlow<Map<Int, String>>(emptyMap())
    val answers: StateFlow<Map<Int, String>> = _answers

    /**
     * With UNLIMITED capacity, trySend never fails for lack of room, so no event is dropped while
     * the screen is not collecting.
     */
    private val _events = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = _events.receiveAsFlow()

    fun load(goodsId: Int) {
        viewModelScope.launch {
            // A response with null data still succeeds and leaves both questions and answers
            // empty. Only a thrown error sends NotFound.
            runCatching { withContext(ioDispatcher) { commerceApi.getSampleSurveys(goodsId).blockingGet().data } }
                .onSuccess { survey ->
                    _questions.value = survey?.questions.orEmpty()
                    // Saved answers with a null value are dropped. For example, [(0,"A"),
                    // (1,null)] gives {0:"A"}, and a repeated index keeps its last answer.
                    _answers.value = survey?.answers?.answers.orEmpty()
                        .mapNotNull { a -> a.answer?.let { a.index to it } }.toMap()
                }
                .onFailure { _events.trySend(Event.NotFound) }
        }
    }

    fun select(index: Int, option: String) {
        // Choosing another option for the same index overwrites the earlier one.
        _answers.value = _answers.value + (index to option)
    }

    fun submit(goodsId: Int) {
        // Blank counts as unanswered. For example, question indices 0, 1, 2 with answers {0:"A",
        // 2:" "} give 1.
        val unanswered = firstUnanswered(_questions.value, _answers.value)
        if (unanswered != null) {
            _events.trySend(Event.Unanswered(unanswered))
            return
        }
        // The check above ensures each lookup finds a non-blank answer.
        val request = SampleSurveyRequest(_questions.value.map { SampleSurveyRequest.Answer(it.index, _answers.value[it.index]) })
        viewModelScope.launch {
            runCatching { withContext(ioDispatcher) { commerceApi.postSampleSurvey(goodsId, request).blockingGet() } }
                .onSuccess { _events.trySend(Event.Sent) }
                .onFailure { _events.trySend(Event.Failed) }
        }
    }

    companion object {
        /** The index of the first question without an answer, or null when all have one. */
        fun firstUnanswered(questions: List<SampleSurveysDto.Question>, answers: Map<Int, String>): Int? =
            questions.firstOrNull { answers[it.index].isNullOrBlank() }?.index
    }
}
