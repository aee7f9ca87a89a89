package webbridge

/** The JSON of the page's `setDealEventToolbar` call: `{"visibility": true, "toolbar": {"title", "description", "eventId"}}`. */
data class DealEventPayload(
    val visibility: Boolean = false,
    val toolbar: Toolbar? = null
) {
    data class Toolbar(val title: String? = null, val description: String? = null, val eventId: Int? = null)
}
