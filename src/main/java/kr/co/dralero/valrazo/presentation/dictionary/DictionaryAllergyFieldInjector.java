/*
 * Static setters that each write one injected dependency directly into a DICContentAllergyActivity
 * field: the token use case, the UserRepositoryImpl and the IngredientRepository. These
 * assignments only compile while those fields stay visible to this package.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;

public abstract class DictionaryAllergyFieldInjector {
   public static void injectUseCase(DICContentAllergyActivity activity, GetUserTokenUseCase getUserTokenUseCase) {
      activity.getUserTokenUseCase = getUserTokenUseCase;
   }

   public static void injectUserPreferences(DICContentAllergyActivity activity, UserRepositoryImpl userRepository) {
      activity.userRepository = userRepository;
   }

   public static void injectContentPresenter(DICContentAllergyActivity activity, IngredientRepository ingredientRepository) {
      activity.ingredientRepository = ingredientRepository;
   }
}
