package kr.co.dralero.valrazo.presentation.home.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.adapter.BaseTabAdapter

/** The page of a home sub-tab whose screen is not in the app yet: it names the tab. */
class HomeSubTabPlaceholderFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.home_sub_tab_placeholder
            text = getString(R.string.home_sub_tab_preparing, arguments?.getString(BaseTabAdapter.ARG_TAB_TITLE).orEmpty())
            textSize = 16f
            gravity = Gravity.CENTER
        }
}

/** The screen class named [className] when it is in the app, else [HomeSubTabPlaceholderFragment]. */
@Suppress("UNCHECKED_CAST")
internal fun subTabScreen(className: String): Class<out Fragment> =
    runCatching { Class.forName(className) }.getOrNull()
        ?.takeIf { Fragment::class.java.isAssignableFrom(it) } as? Class<out Fragment>
        ?: HomeSubTabPlaceholderFragment::class.java
