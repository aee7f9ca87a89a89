/*
 * Lets the generated component inject fields into an AdEventContentActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface AdEventContentActivityInjector {
    void inject(AdEventContentActivity adEventContentActivity);
}
