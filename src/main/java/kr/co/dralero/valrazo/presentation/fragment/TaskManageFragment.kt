package kr.co.dralero.valrazo.presentation.fragment

import android.os.Bundle
import android.view.View
import base.BaseFragment

/**
 * Base of a tab page (the event list, the shopping home): it keeps the page's screen [path] for the
 * logs and calls [onTabSelected] once when the page's view is made and then on every resume, the
 * first included, unless the page holds its reload back ([isReloadPrevented]).
 */
abstract class TaskManageFragment : BaseFragment() {

    /** The screen path the page logs under ([trackScreen]); null until set. */
    var path: String? = null

    fun trackScreen(path: String) {
        this.path = path
    }

    /** The page's screen parameters for the logs (e.g. the item id it shows); null until set. */
    var parameters: Bundle? = null

    fun setScreenParameters(parameters: Bundle) {
        this.parameters = parameters
    }

    open fun onTabSelected() {}

    open fun onVisibilityChanged(value: Boolean) {}

    open fun isReloadPrevented(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onTabSelected()
    }

    override fun onResume() {
        super.onResume()
        onVisibilityChanged(true)
        if (!isReloadPrevented()) onTabSelected()
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)
    }
}
