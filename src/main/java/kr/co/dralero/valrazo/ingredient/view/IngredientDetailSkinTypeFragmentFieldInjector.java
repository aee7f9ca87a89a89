/*
 * Each static method stores one dependency in a field of IngredientDetailSkinTypeFragment: the
 * ingredient repository, the user-token use case, or the user repository. The methods are
 * independent, so the order in which they are called does not change the result.
 */
package kr.co.dralero.valrazo.ingredient.view;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;

public abstract class IngredientDetailSkinTypeFragmentFieldInjector {
  public static void injectIngredientRepository(IngredientDetailSkinTypeFragment ingredientDetailSkinTypeFragment,
      IngredientRepository ingredientRepository) {
    ingredientDetailSkinTypeFragment.ingredientRepository = ingredientRepository;
  }

  public static void injectUserUseCase(IngredientDetailSkinTypeFragment ingredientDetailSkinTypeFragment,
      GetUserTokenUseCase userUseCase) {
    ingredientDetailSkinTypeFragment.userUseCase = userUseCase;
  }

  public static void injectUserRepository(IngredientDetailSkinTypeFragment ingredientDetailSkinTypeFragment,
      UserRepositoryImpl userRepository) {
    ingredientDetailSkinTypeFragment.userRepository = userRepository;
  }
}
