package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a LaunchActivity's injected fields.
 */
public interface LaunchActivityInjector {
    void injectLaunchActivity(LaunchActivity activity);
}
