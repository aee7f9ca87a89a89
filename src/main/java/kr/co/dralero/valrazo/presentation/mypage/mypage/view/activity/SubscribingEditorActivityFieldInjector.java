/*
 * Three static setters hand a SubscribingEditorActivity its three factory dependencies, each
 * stored by reference with no null check and replaced by any later call.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import app.intent.CreateValraZoPlusIntent;
import app.intent.EditorIntentFactory;
import app.intent.TabIntentFactory;

// Sets the injected fields of SubscribingEditorActivity.
public abstract class SubscribingEditorActivityFieldInjector {

    public static void injectCreateValraZoPlusEditorDetailIntent(
            SubscribingEditorActivity activity,
            EditorIntentFactory createValraZoPlusEditorDetailIntent
    ) {
        // The field is named for an editor detail intent, and the stored value is the
        // EditorIntentFactory passed in.
        activity.createValraZoPlusEditorDetailIntent =  createValraZoPlusEditorDetailIntent;
    }

    public static void injectCreateValraZoPlusIntent(
            SubscribingEditorActivity activity,
            CreateValraZoPlusIntent createValraZoPlusIntent
    ) {
        activity.createValraZoPlusIntent =  createValraZoPlusIntent;
    }

    public static void injectTabIntentFactory(
            SubscribingEditorActivity activity,
            TabIntentFactory tabIntentFactory
    ) {
        // Like the other two setters, this one is independent of call order.
        activity.tabIntentFactory =  tabIntentFactory;
    }
}
