package model

/** What an autocomplete row opens: the search result for its text, a brand, or the product search in a category. */
enum class PredictionType {
    Plain,
    Brand,
    Category,
}
