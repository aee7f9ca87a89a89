package bj

/** A sort order of the product search, as the goods search's orders stand ([searchfilter.Order]). */
typealias Order = searchfilter.Order

/** A sort order the product search offers. */
fun searchfilter.Order.Companion.from(order: app.product.SearchTextResultDto.Order): Order =
    Order(order.id, order.id, order.name, order.description.orEmpty())
