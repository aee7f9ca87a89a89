/*
 * Static setters that each assign one injected dependency directly to a field of
 * DICContentIngrListActivity: the token use case, the UserRepositoryImpl and the
 * IngredientRepository. These assignments compile only while those fields remain visible within
 * this package.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;

public abstract class DictionaryIngrListFieldInjector {
   public static void injectUseCase(DICContentIngrListActivity activity, GetUserTokenUseCase getUserTokenUseCase) {
      activity.getUserTokenUseCase = getUserTokenUseCase;
   }

   public static void injectUserPreferences(DICContentIngrListActivity activity, UserRepositoryImpl userRepository) {
      activity.userRepository = userRepository;
   }

   public static void injectContentPresenter(DICContentIngrListActivity activity, IngredientRepository ingredientRepository) {
      activity.ingredientRepository = ingredientRepository;
   }
}
