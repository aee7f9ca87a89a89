/*
 * Static setters for RequestCorrectActivity. injectUtil fills applicationUtil, and injectUserStore
 * stores the UserRepositoryImpl in the userSession field.
 */
package kr.co.dralero.valrazo.search;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class RequestCorrectActivityMembersInjector {
  public static void injectUtil(RequestCorrectActivity instance, ApplicationUtil util) {
    instance.applicationUtil = util;
  }

  public static void injectUserStore(RequestCorrectActivity instance, UserRepositoryImpl userStore) {
    instance.userSession = userStore;
  }
}
