/*
 * Static helper storing a UserDataManager in the activity's userDataManager field, replacing any
 * earlier value.
 */
package kr.co.dralero.valrazo.search.view;

import kr.co.dralero.valrazo.data.user.UserDataManager;

public abstract class IngredientDictionaryActivityMembersInjector {

  public static void injectUserSession(IngredientDictionaryActivity instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
