/*
 * Returns the root view of the fragment's current binding.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.view.View

class RootViewProvider(
    private val fragment: TextSearchResultProductFragment
) {
    fun resolveRootView(context: Context): View {
        // A null binding throws UninitializedPropertyAccessException, the same error as reading an
        // unset lateinit property.
        val localBinding = fragment.binding
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        val rootView = localBinding.root
        return rootView
    }
}
