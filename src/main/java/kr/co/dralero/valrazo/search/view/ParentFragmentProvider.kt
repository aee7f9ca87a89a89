/*
 * Returns the fragment given at construction on every call.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider(private val fragment: Fragment): () -> Fragment {
    override fun invoke() = fragment
}
