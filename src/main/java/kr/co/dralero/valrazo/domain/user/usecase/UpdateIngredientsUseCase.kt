/*
 * Passes a category id and its ingredient list to the repository for updating, returning the
 * repository's result unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepository

class UpdateIngredientsUseCase(
    private val userRepository: UserRepository,
) {
    fun updateIngredients(
        categoryId: Int, ingredients: List<Ingredient>
    ) = userRepository.updateIngredients(categoryId, ingredients)
}
