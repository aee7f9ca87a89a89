package salerequest

/**
 * Whether the user has asked for the product to be sold, and the request's id (0: the user has made no request yet).
 * A standing request is completed; a cancelled one may be asked again under the same id.
 */
data class SaleRequestState(val isRequested: Boolean, val id: Int = 0) {
    val isCompleted: Boolean get() = isRequested
}
