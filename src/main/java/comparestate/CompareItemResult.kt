package comparestate

/** What putting a product in the compare list did. */
sealed class CompareItemResult {
    object Add : CompareItemResult()
    object AlreadyAdded : CompareItemResult()
    object Full : CompareItemResult()
    object TypeDivergedCosmetic : CompareItemResult()
    object TypeDivergedFood : CompareItemResult()
}
