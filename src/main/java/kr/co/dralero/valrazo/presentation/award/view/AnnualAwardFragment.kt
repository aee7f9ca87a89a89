/*
 * Shows one award year of the awards tab and its winning products. It reads its page position from
 * the arguments, so it must be built through newInstance. It combines the parent's shared years
 * and homes flows: when the award at that position has no home yet, it asks the view model to load
 * one, and when the homes map re-emits with it, it draws the products. A product row opens the
 * detail screen through the parent AwardFragment's injected productIntent.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.award.viewmodel.AwardViewModel

/** One award year of the awards tab: the award's name and its winning products; a product opens its detail. */
class AnnualAwardFragment : Fragment() {

    /**
     * The owner is the parent fragment, so this is the same AwardViewModel instance that
     * AwardFragment loads years into, and the homes cache is shared by every page.
     * requireParentFragment throws if this fragment is not hosted as a child.
     */
    private val viewModel: AwardViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_annual_award, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when arguments were never set. A bundle without the key yields
        // 0, the first page.
        val position = requireArguments().getInt(ARG_POSITION)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so a returning page
            // redraws from the flows' current values.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine re-runs whenever either flow changes. The result is null while years is
                // still null or the position is out of range. Otherwise it is the award with its
                // cached home, which is null if not loaded; for example, years [2024, 2023] at
                // position 1 gives the 2023 award with homes[its id].
                viewModel.years.combine(viewModel.homes) { years, homes -> years?.getOrNull(position)?.let { it to homes[it.id] } }
                    .collect { pair ->
                        val (award, home) = pair ?: return@collect
                        view.findViewById<TextView>(R.id.award_name)?.text = award.name
                        // loadHome stores the home only on success, which makes homes emit again
                        // and reach showProducts. On failure nothing is stored, so no products are
                        // drawn.
                        if (home == null) viewModel.loadHome(award.id) else showProducts(view, home.products.orEmpty())
                    }
            }
        }
    }

    private fun showProducts(view: View, products: List<app.award.AwardHomeDto.Product>) {
        val list = view.findViewById<LinearLayout>(R.id.award_products) ?: return
        // Each emission rebuilds the rows, so clearing first keeps a re-emission from duplicating
        // them.
        list.removeAllViews()
        products.forEach { product ->
            val row = layoutInflater.inflate(R.layout.item_award_product, list, false)
            row.findViewById<TextView>(R.id.award_product_title)?.text = product.awardName
            row.findViewById<TextView>(R.id.award_product_name)?.text = product.name
            row.setOnClickListener {
                // The cast requires the parent to be an AwardFragment, which also supplies the
                // injected intent factory.
                val award = requireParentFragment() as AwardFragment
                startActivity(award.productIntent.newIntent(requireContext(), product.id, null, "award", false))
            }
            list.addView(row)
        }
    }

    companion object {
        private const val ARG_POSITION = "position"

        fun newInstance(position: Int) = AnnualAwardFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
