/*
 * Each static method writes one dependency straight into a field of
 * IngredientDetailPurposeGroupFragment: the ingredient repository, the user-token use case, or the
 * user repository. The methods are independent of each other, so their call order does not matter,
 * and each stores its argument unchanged.
 */
package kr.co.dralero.valrazo.ingredient.view;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;

public abstract class IngredientDetailPurposeGroupFragmentFieldInjector {
  public static void injectIngredientRepository(IngredientDetailPurposeGroupFragment ingredientDetailPurposeGroupFragment,
      IngredientRepository ingredientRepository) {
    ingredientDetailPurposeGroupFragment.ingredientRepository = ingredientRepository;
  }

  public static void injectUserUseCase(IngredientDetailPurposeGroupFragment ingredientDetailPurposeGroupFragment,
      GetUserTokenUseCase userUseCase) {
    ingredientDetailPurposeGroupFragment.getUserTokenUseCase = userUseCase;
  }

  public static void injectUserRepository(IngredientDetailPurposeGroupFragment ingredientDetailPurposeGroupFragment,
      UserRepositoryImpl userRepository) {
    ingredientDetailPurposeGroupFragment.userRepository = userRepository;
  }
}
