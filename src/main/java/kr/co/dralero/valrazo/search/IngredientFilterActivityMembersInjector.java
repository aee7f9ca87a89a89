/*
 * Static setters, one for each of three IngredientFilterActivity fields: the user token use case,
 * the filter store and the ingredient repository. Each one overwrites its field with the argument
 * and does no checks, so passing null leaves the field null.
 */
package kr.co.dralero.valrazo.search;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import repository.IngredientRepository;
import store.IngredientFilterStore;

public abstract class IngredientFilterActivityMembersInjector {
  public static void injectUserUseCase(IngredientFilterActivity instance,
      GetUserTokenUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectIngredientFilterStore(IngredientFilterActivity instance,
      IngredientFilterStore ingredientFilterStore) {
    instance.ingredientFilterStore = ingredientFilterStore;
  }

  public static void injectIngredientRepository(IngredientFilterActivity instance,
      IngredientRepository ingredientRepository) {
    instance.ingredientRepository = ingredientRepository;
  }
}
