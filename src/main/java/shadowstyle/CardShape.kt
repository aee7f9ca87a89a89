package shadowstyle

/** The plane a card's shadow is drawn for. */
enum class CardShape { CARD }
