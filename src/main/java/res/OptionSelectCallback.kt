package res

import android.view.View
import android.view.ViewGroup

/** A tap on the option at [position] of a list of options shown in [parent]. */
interface OptionSelectCallback {
    fun onOptionSelected(parent: ViewGroup, view: View, position: Int)
}
