/*
 * Builds an IngredientDetailViewModel by passing the repository and ingredient-info use case
 * straight to its constructor, returning a new instance on every call.
 */
package kr.co.dralero.valrazo.search.viewmodel;

import repository.CompareProductRepository;
import ingredientusecase.GetIngredientInfoUseCase;

public abstract class SearchViewModelFactory implements dagger.internal.Factory {
    public static IngredientDetailViewModel create(
            CompareProductRepository compareProductRepository, GetIngredientInfoUseCase getIngredientInfoUseCase) {
        return new IngredientDetailViewModel(compareProductRepository, getIngredientInfoUseCase);
    }
}
