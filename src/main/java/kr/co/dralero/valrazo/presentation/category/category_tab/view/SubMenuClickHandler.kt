/*
 * Acts as the click callback for a plain text sub menu row: each call sends a SubMenuSelectIntent
 * carrying the captured sub menu to the dispatcher.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import app.identity.Identifiable
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.SubMenuSelectIntent

internal class SubMenuClickHandler(
    private val dispatchViewIntent: (ViewIntent) -> Unit,
    private val subMenu: Identifiable
) : Function0<Unit> {

    override fun invoke() {
        dispatchViewIntent(
            SubMenuSelectIntent(
                subMenu = subMenu
            )
        )
    }
}
