/*
 * Sets a brand intent factory on a FavoriteBrandActivity by plain field assignment, with no null
 * check.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import app.intent.IdIntentFactoryM;

public abstract class FavoriteBrandActivityMembersInjector {

    public static void injectActivityDependency(final FavoriteBrandActivity instance, IdIntentFactoryM createBrandIntent) {
        instance.createBrandIntent = createBrandIntent;
    }
}
