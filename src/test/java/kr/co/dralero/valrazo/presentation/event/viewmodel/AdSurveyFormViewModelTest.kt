/*
 * Checks the ad-event survey's answer rules without any network. The view model gets a repository
 * whose two APIs answer null to every call. Its string loader returns format strings only for the
 * required-answer rule and the max-length rule. The tests then feed answers to
 * getRequireRuleMessage and read the satisfaction labels straight from SatisfactionAnswer.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.event.dto.SatisfactionAnswer
import ad.event.dto.TextAnswer
import app.api.QuameBexApi
import java.lang.reflect.Proxy
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.util.StringLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kr.co.dralero.valrazo.R

/** The answer rules the ad-event survey rests on: required answers, the text length limit, and the satisfaction labels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdSurveyFormViewModelTest {

    /**
     * This makes a dynamic proxy for interface T, so it works only for interfaces. Each method
     * call on the proxy is answered by the lambda, which receives the method's name and arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * The loader answers by the first argument, the resource id, and returns null for any other
     * id.
     */
    private val vm = AdSurveyFormViewModel(EventRepository(proxy<QuameBexApi> { _, _ -> null }, proxy<app.api.ApiService> { _, _ -> null }), proxy<StringLoader> { _, args ->
        when (args?.get(0)) {
            R.string.adsurvey_requirerule -> "required"
            R.string.adsurvey_maxlength -> "max %d"
            else -> null
        }
    })

    @Test
    fun answersAreRequiredAndTextIsLimited() {
        // A null answer and a whitespace-only text answer both count as missing.
        assertEquals("required", vm.getRequireRuleMessage(null))
        assertEquals("required", vm.getRequireRuleMessage(TextAnswer("   ")))
        // 5,001 characters is one over the limit, so "max %d" is filled in as "max 5000". Exactly
        // 5,000 characters passes on the next line.
        assertEquals("max 5000", vm.getRequireRuleMessage(TextAnswer("a".repeat(5_001))))
        assertNull(vm.getRequireRuleMessage(TextAnswer("a".repeat(5_000))))
        assertNull(vm.getRequireRuleMessage(SatisfactionAnswer(1, "매우 만족")))
    }

    @Test
    fun satisfactionPointsRunFromDissatisfiedToSatisfied() {
        // Point 6 gives the most dissatisfied label and point 1 the most satisfied one. -1 gives
        // the not-applicable label.
        assertEquals("매우 불만족", SatisfactionAnswer.getPointLabel(6))
        assertEquals("매우 만족", SatisfactionAnswer.getPointLabel(1))
        assertEquals("해당 사항 없음", SatisfactionAnswer.getPointLabel(-1))
    }
}
