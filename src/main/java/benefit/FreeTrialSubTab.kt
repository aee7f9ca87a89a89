package benefit

/** The free trial sub-tab's categories a link can open; [id] is the server's category id. */
enum class FreeTrialSubTab(val id: Int) {
    GGUM(1),
    SURVEY(2),
}
