/*
 * Outcome of removing an ingredient: removed, or failed with its error.
 */
package model

sealed class IngredientRemoveResult {
    object Removed : IngredientRemoveResult()
    class Failure(val throwable: Throwable) : IngredientRemoveResult()
}
