/*
 * Static helper that builds a fresh UserRetrofitService from a UserDao and a string on each call;
 * nothing is cached.
 */
package kr.co.dralero.valrazo.presentation.util.retrofit;

import data.UserDao;

public abstract class RetrofitServiceFactory implements dagger.internal.Factory {
   public static UserRetrofitService createService(UserDao userDao, String value) {
      return new UserRetrofitService(userDao, value);
   }
}
