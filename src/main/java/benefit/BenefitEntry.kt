package benefit

/**
 * One tab of the shopping tab (deal-events/shopping-tabs): its [index] (the id links name), [title],
 * [key] for logs and the kind of page it shows ([section]).
 */
data class BenefitEntry(
    val index: Int,
    val title: String,
    val key: String,
    val section: Section,
) {
    enum class Section { HOME, EVENT, DEAL_EVENT, OTHER }
}
