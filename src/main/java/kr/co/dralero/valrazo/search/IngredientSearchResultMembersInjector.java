/*
 * Static setters that write a repository, a token use case and a user repository straight into an
 * IngredientSearchResultFragment's fields, one field per call.
 */
package kr.co.dralero.valrazo.search;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;

import repository.IngredientRepository;

public abstract class IngredientSearchResultMembersInjector {
  public static void injectIngredientRepository(IngredientSearchResultFragment instance,
      IngredientRepository ingredientRepository) {
    instance.ingredientRepository = ingredientRepository;
  }

  public static void injectUseCase(IngredientSearchResultFragment instance,
      GetUserTokenUseCase useCase) {
    // The parameter is a GetUserTokenUseCase even though the field is simply named useCase.
    instance.useCase = useCase;
  }

  public static void injectUserRepository(IngredientSearchResultFragment instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }
}
