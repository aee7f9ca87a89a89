/*
 * Single static setter that stores a ValraZoPlusContentIntentFactory in
 * ValraZoPlusEditorDetailActivity's createValraZoPlusContentIntent field, replacing any earlier
 * value.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import app.intent.ValraZoPlusContentIntentFactory;

public abstract class ValraZoPlusEditorDetailFieldInjector {
    public static void injectEditorDependency(ValraZoPlusEditorDetailActivity valraZoPlusEditorDetailActivity, ValraZoPlusContentIntentFactory valraZoPlusContentIntentFactory) {
        valraZoPlusEditorDetailActivity.createValraZoPlusContentIntent = valraZoPlusContentIntentFactory;
    }
}
