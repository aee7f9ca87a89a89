package benefit

/** The "category" number of a valrazo_event link; 0, the fallback, is the total tab. */
enum class EventCategory(val categoryId: Int) {
    TOTAL(0),
    HWAHAES(1),
    GGOM(2),
    GGULTIP(3),
    SHOPPING(4),
    SURVEY(5),
}
