/*
 * A single static setter stores the given StringIntentFactory, null included, in
 * FollowingActivity's field, replacing any earlier value.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import app.intent.StringIntentFactory;

// Sets the injected fields of FollowingActivity.
public abstract class FollowingActivityFieldInjector {

    public static void injectStringIntentFactory(
            FollowingActivity activity,
            StringIntentFactory stringIntentFactory
    ) {
        activity.stringIntentFactory =  stringIntentFactory;
    }
}
