package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment

/** A result screen hosting the product results, which it asks to reload its filters and data. */
open class EzzimResultFragment : Fragment() {
    open fun refreshFiltersAndData() {
    }
}
