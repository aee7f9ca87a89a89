package sf

/** Whether goods are a first-purchase deal for the user. */
enum class FirstDealType {
    NONE,
    TARGET
}
