/*
 * Shows an action sheet with a fixed default title and a list that holds a single placeholder row.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemExpectedBenefitBinding
import kr.co.dralero.valrazo.common.extension.dp
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration

class ExpectedBenefitFragment : ProductActionSheet() {

    companion object {
        /**
         * The title is assigned after construction, so it replaces the default title on this
         * instance.
         */
        fun newInstance(title: String): ExpectedBenefitFragment {
            return ExpectedBenefitFragment().apply {
                this.title = title
            }
        }
    }

    override var title: String = "예상 최대 혜택가"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class's onViewCreated has finished.
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(Rect(0, 0, 0, 0), dp(16))
        )
        // The adapter is created again on each call, and each call also adds one more decoration.
        binding.recyclerView.adapter = PlaceholderAdapter()
    }

    class PlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemExpectedBenefitBinding.inflate(inflater)
            return PlaceholderViewHolder(binding.root)
        }

        /**
         * There is always exactly one row, and onBindViewHolder leaves it exactly as it was
         * inflated.
         */
        override fun getItemCount() = 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        }

        class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
