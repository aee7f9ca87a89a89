/*
 * Puts a product detail intent factory and a user DAO into a FavoriteProductFolderLeafListFragment
 * by direct field assignment, with no null checks.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import database.UserDao;

import app.intent.ProductIntentFactory2;

public abstract class FavoriteProductLeafListMembersInjector {

    public static void injectLeafDependency(final FavoriteProductFolderLeafListFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    public static void injectLeafFolderDependency(final FavoriteProductFolderLeafListFragment instance, UserDao userDao) {
        instance.userDao = userDao;
    }

}
