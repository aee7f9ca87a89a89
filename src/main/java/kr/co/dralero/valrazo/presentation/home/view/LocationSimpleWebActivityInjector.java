package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a LocationSimpleWebActivity's injected fields.
 */
public interface LocationSimpleWebActivityInjector {
    void injectLocationSimpleWebActivity(LocationSimpleWebActivity activity);
}
