package app.dto

/** The rewards a goods' purchase is expected to earn. No caller reads a field yet. */
class CategoryExploreIntentCreator {
    companion object {
        fun CategoryExploreIntentCreator.toDomain(): CategoryExploreIntentCreator = this
    }
}
