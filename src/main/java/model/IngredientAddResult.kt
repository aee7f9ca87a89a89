/*
 * Outcome of adding an ingredient: added, or failed with its error.
 */
package model

sealed class IngredientAddResult {
    object Added : IngredientAddResult()
    class Failure(val throwable: Throwable) : IngredientAddResult()
}
