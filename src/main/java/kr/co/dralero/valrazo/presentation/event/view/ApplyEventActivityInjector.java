/*
 * Lets the generated component inject fields into an ApplyEventActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface ApplyEventActivityInjector {
    void inject(ApplyEventActivity applyEventActivity);
}
