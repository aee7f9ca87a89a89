/*
 * Static setters that assign an intent factory, two user use cases, an ingredient repository and a
 * user repository to an SRCHIngredientInsertActivity. Each one writes a single field directly,
 * with no null check.
 */
package kr.co.dralero.valrazo.search;

import app.intent.ArrayListIntentFactory;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;

import repository.IngredientRepository;
import user.UserRepositoryImpl;

public abstract class SRCHIngredientInsertActivityMembersInjector {
  public static void injectSearchIntentFactory(SRCHIngredientInsertActivity instance,
      ArrayListIntentFactory searchIntentFactory) {
    // searchIntentFactory is an ArrayListIntentFactory; the field's declared type must accept it
    // for this assignment to compile.
    instance.searchIntentFactory = searchIntentFactory;
  }

  /**
   * The name and type differ here: profileUseCase holds a GetUserTokenUseCase, while userUseCase
   * holds a GetSignedInUserUseCase. Keep both matched to the activity's field types.
   */
  public static void injectProfileUseCase(SRCHIngredientInsertActivity instance,
      GetUserTokenUseCase profileUseCase) {
    instance.profileUseCase = profileUseCase;
  }

  public static void injectUserUseCase(SRCHIngredientInsertActivity instance,
      GetSignedInUserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectIngredientRepository(SRCHIngredientInsertActivity instance,
      IngredientRepository ingredientRepository) {
    instance.ingredientRepository = ingredientRepository;
  }

  public static void injectUserRepository(SRCHIngredientInsertActivity instance,
      UserRepositoryImpl userRepository) {
    // The type is the concrete UserRepositoryImpl, not an interface, so the activity's field must
    // be declared as that class or a supertype of it.
    instance.userRepository = userRepository;
  }
}
