package salerequest

/** Whether the user has asked for the product to be sold. */
data class SaleRequestState(val isRequested: Boolean)
