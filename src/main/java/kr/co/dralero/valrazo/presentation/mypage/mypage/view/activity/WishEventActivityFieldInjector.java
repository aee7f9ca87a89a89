/*
 * One static setter stores a ShareDetailIntentFactory, as given, in WishEventActivity's
 * eventContentIntent field, replacing any earlier value.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import app.intent.ShareDetailIntentFactory;

// Sets the injected fields of WishEventActivity.
public abstract class WishEventActivityFieldInjector {

    public static void injectEventContentIntent(
            WishEventActivity activity,
            ShareDetailIntentFactory eventContentIntent
    ) {
        activity.eventContentIntent =  eventContentIntent;
    }
}
