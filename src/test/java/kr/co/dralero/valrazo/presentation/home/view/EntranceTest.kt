/*
 * Launches the app signed out and walks the entrance into the main screen. It does so by e-mail,
 * first with a refused password and then the right one, and by Kakao with a known and an unknown
 * account. The companion's helpers act for a user: click finds a Compose node by its text through
 * the semantics tree and runs its click action, type fills an input field, and next turns the
 * Intent the current activity started into a real activity built by Robolectric. waitFor and next
 * both idle the app in loops bounded by ten seconds, so server answers can arrive.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.Account
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.sign.signin.view.LoginEmailActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** From the start, signed out, the entrance signs in by e-mail or by a provider and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class EntranceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** Clicks the Compose node that shows [label]. */
        fun click(activity: Activity, label: String) {
            // Finds the Compose host under the decor view first; the cast fails if the activity
            // shows no Compose content.
            val root = find(activity.window.decorView) { it is RootForTest } as RootForTest
            // first throws if no clickable node has a text exactly equal to label, so a renamed
            // button fails here rather than later.
            val node = walk(root.semanticsOwner.rootSemanticsNode).first { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
            }
            // Runs the node's click lambda directly instead of dispatching a touch, then idles so
            // its effects settle.
            node.config[SemanticsActions.OnClick].action!!.invoke()
            AppStart.idle()
        }

        /**
         * Depth-first, each parent before its children.
         */
        private fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }

        /**
         * Depth-first search that returns the first view, in child order, for which test is true,
         * or null when none matches.
         */
        fun find(v: View, test: (View) -> Boolean): View? = if (test(v)) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

        /** The activity that [from] started, created and resumed. */
        fun next(from: Activity): Activity {
            var intent: Intent? = null
            val deadline = System.currentTimeMillis() + 10_000
            while (intent == null && System.currentTimeMillis() < deadline) {
                // The application's queue is read before the activity's own, because a start can
                // be recorded on either; each read removes the Intent it returns.
                intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(from).nextStartedActivity
                if (intent == null) AppStart.idle()
            }
            // The latest toast goes into the failure message, so a message shown instead of a new
            // screen explains the failure.
            checkNotNull(intent) { "${from.javaClass.simpleName} opened nothing; last toast: ${ShadowToast.getTextOfLatestToast()}" }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Only the component class of the Intent picks the activity; setup takes it through
            // create, start and resume with that Intent.
            return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.idle() }
        }

        /** Lets the app run (server answers included) until [done], for at most 10 s. */
        fun waitFor(done: () -> Boolean) {
            // done is checked before each idle, so a condition that is already true returns at
            // once; on timeout this returns quietly and the next assert fails.
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) AppStart.idle()
        }

        /**
         * include is the id of an included input; the text goes into the EditText with id
         * input_field_edit_text inside it.
         */
        fun type(activity: Activity, include: Int, text: String) {
            activity.findViewById<View>(include)!!.findViewById<EditText>(R.id.input_field_edit_text)!!.setText(text)
        }
    }

    @Test
    fun emailSignInOpensTheMainScreenAndAWrongPasswordIsRefused() {
        val entrance = AppStart.launch()
        assertEquals(EntranceActivity::class.java, entrance.javaClass)
        click(entrance, "이메일로 로그인")
        val login = next(entrance)
        assertEquals(LoginEmailActivity::class.java, login.javaClass)

        type(login, R.id.email_input, "jiyoon@example.com")
        type(login, R.id.password_input, "wrong-password")
        login.findViewById<View>(R.id.login_button)!!.performClick()
        // The refusal comes as a toast only after the server answers, so the test waits for any
        // toast instead of a fixed number of idles.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast())
        // peek leaves the queue untouched, and null shows that the wrong password started no
        // screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())

        type(login, R.id.password_input, "valrazo123!")
        login.findViewById<View>(R.id.login_button)!!.performClick()
        // next idles on its own as well, so this idle only lets the sign-in get started.
        AppStart.idle()
        assertEquals(MainActivity::class.java, next(login).javaClass)
    }

    @Test
    fun kakaoSignInOfAKakaoAccountOpensTheMainScreen() {
        // The account the Kakao client returns is set before launch; this e-mail belongs to a
        // member the server knows.
        UserApiClient.instance.standInAccount = Account(email = "seoa@example.com")
        val entrance = AppStart.launch()
        click(entrance, "카카오로 시작하기")
        assertEquals(MainActivity::class.java, next(entrance).javaClass)
    }

    @Test
    fun kakaoSignInOfAnUnknownAccountAsksToSignUp() {
        UserApiClient.instance.standInAccount = Account(email = "kakao.tester@example.com")
        val entrance = AppStart.launch()
        click(entrance, "카카오로 시작하기")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("가입되지 않은 계정이에요. 회원가입 후 이용해 주세요.", ShadowToast.getTextOfLatestToast())
        // An unknown account gets a toast and no new screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
