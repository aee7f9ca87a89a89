/*
 * Reports a tapped MD pick with its view and list position.
 */
package mdpick

import android.view.View

interface MdPickClickListener {
    fun onClick(view: View, position: Int, mdPick: MdPick)
}
