/*
 * Sorts purpose groups with larger groups first, breaking ties by the lower position, through
 * Comparable.
 */
package ingredient

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

data class PurposeGroup(
    val name: String,
    val position: Int,
    val ingredients: List<Ingredient>
) : Comparable<PurposeGroup> {

    // 재료 개수가 많은 순으로 정렬하고, 개수가 같으면 position이 작은 순으로 정렬
    fun compareByIngredientCount(other: PurposeGroup): Int {
        return if (this.ingredients.size == other.ingredients.size) {
            // The sign of the result sets the order: positions 2 and 5 give -3, so position 2
            // comes first.
            this.position - other.position
        } else {
            // Sizes 4 and 7 give 3, which puts the group with 7 ingredients first.
            other.ingredients.size - this.ingredients.size
        }
    }

    override fun compareTo(other: PurposeGroup): Int {
        return this.compareByIngredientCount(other)
    }

}
