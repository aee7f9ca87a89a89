package ui

import android.view.View
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor

/** What a row of the editor list reports: a tap on the editor, or on its subscribe button. */
interface EditorActionListener {
    fun onItemClick(view: View, position: Int, editor: Editor)

    fun onSubscribeClick(view: View, position: Int, editor: Editor)
}
