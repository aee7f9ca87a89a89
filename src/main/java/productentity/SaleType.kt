package productentity

/** How goods are sold: a normal sale or a free sample. */
enum class SaleType {
    NORMAL,
    SAMPLE;

    companion object {
        fun from(type: String?): SaleType = if (type == "SAMPLE") SAMPLE else NORMAL
    }
}
