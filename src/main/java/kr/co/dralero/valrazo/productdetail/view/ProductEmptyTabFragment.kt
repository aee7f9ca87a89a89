/*
 * Shows an empty product tab: it inflates a fixed layout and does nothing beyond wiring the
 * binding to the view lifecycle.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProductEmptyTabBinding
import base.BaseFragment

class ProductEmptyTabFragment : BaseFragment() {

    lateinit var binding: ProductEmptyTabBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductEmptyTabBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties data-binding updates to the view's lifecycle rather than the fragment's, so
        // observers stop when the view is destroyed even if the fragment instance survives.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
