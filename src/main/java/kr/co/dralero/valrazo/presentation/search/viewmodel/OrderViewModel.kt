/*
 * Holds the available orders, the current selection and an order event as LiveData for screens
 * that share this view model. Each method replaces one value directly, and the three values are
 * independent of each other.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import searchfilter.Order
import ih.BaseViewModel
import ih.Resource

class OrderViewModel : BaseViewModel() {
    private val mutableOrders = MutableLiveData<List<Order>>()
    val orders: LiveData<List<Order>> = mutableOrders

    private val mutableSelectedOrder = MutableLiveData<Order>()
    val selectedOrder: LiveData<Order> = mutableSelectedOrder

    private val mutableOrderEvent = MutableLiveData<Resource<Order>>()
    val orderEvent: LiveData<Resource<Order>> = mutableOrderEvent

    /**
     * Assigning value rather than posting it means callers must be on the main thread, as with
     * selectOrder and postOrderEvent.
     */
    fun postOrders(orders: List<Order>) {
        mutableOrders.value = orders
    }

    /**
     * Each call stores a new Resource that wraps the given order.
     */
    fun postOrderEvent(order: Order) {
        mutableOrderEvent.value = Resource(order)
    }

    fun selectOrder(order: Order) {
        mutableSelectedOrder.value = order
    }
}
