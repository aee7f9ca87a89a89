package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragment
import org.robolectric.Robolectric
import start.AppStart
import start.SignIn

/** The my-page screens as a member reaches them: signed in, the app started, the MY tab shown. */
object MyTab {
    fun open(email: String = "jiyoon@example.com", password: String = "valrazo123!"): BottomMyPageFragment {
        AppStart.startServer()
        SignIn.asUser(email, password)
        val main = AppStart.launch() as MainActivity
        main.selectTab(MainTab.MY.position)
        AppStart.idle()
        return main.supportFragmentManager.findFragmentByTag(MainTab.MY.name) as BottomMyPageFragment
    }

    /** Starts the screen [intent] names, as Android would, and lets it load. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        AppStart.idle(); AppStart.idle()
        return screen
    }

    /** The first visible view showing [text]. */
    fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
}
