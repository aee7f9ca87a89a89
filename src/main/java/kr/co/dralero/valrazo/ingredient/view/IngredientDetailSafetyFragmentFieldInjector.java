/*
 * Each static method sets one field of IngredientDetailSafetyFragment to the given dependency:
 * ingredient repository, user-token use case, or user repository. The methods do not depend on
 * each other, so any call order gives the same result.
 */
package kr.co.dralero.valrazo.ingredient.view;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;

public abstract class IngredientDetailSafetyFragmentFieldInjector {
  public static void injectIngredientRepository(IngredientDetailSafetyFragment ingredientDetailSafetyFragment,
      IngredientRepository ingredientRepository) {
    ingredientDetailSafetyFragment.ingredientRepository = ingredientRepository;
  }

  public static void injectUserUseCase(IngredientDetailSafetyFragment ingredientDetailSafetyFragment,
      GetUserTokenUseCase userUseCase) {
    ingredientDetailSafetyFragment.userUseCase = userUseCase;
  }

  public static void injectUserRepository(IngredientDetailSafetyFragment ingredientDetailSafetyFragment,
      UserRepositoryImpl userRepository) {
    ingredientDetailSafetyFragment.userRepository = userRepository;
  }
}
