package benefit

/** The event sub-tab's categories a link can open; [id] is the server's category id. */
enum class EventSubTab(val id: Int) {
    VALRAZO_EVENT(1),
    ETC_EVENT(2),
}
