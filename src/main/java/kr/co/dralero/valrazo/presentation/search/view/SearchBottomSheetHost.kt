package kr.co.dralero.valrazo.presentation.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.search.viewmodel.OrderViewModel

/**
 * The order sheet of a product search: the orders its screen posted to [OrderViewModel]; a tapped order is posted
 * back as the order event and the sheet closes.
 */
@AndroidEntryPoint
class SearchBottomSheetHost : HiltSearchBottomSheetFragment() {

    private val orderViewModel: OrderViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val orders = orderViewModel.orders.value.orEmpty()
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, orders.map { it.description })
        list.setOnItemClickListener { _, _, position, _ ->
            orderViewModel.postOrderEvent(orders[position])
            dismiss()
        }
        return list
    }

    companion object {
        fun newInstance(): SearchBottomSheetHost = SearchBottomSheetHost()
    }
}
