package kr.co.dralero.valrazo.main.view;

/**
 * Injection entry point for MainActivity, reached by casting the result of generatedComponent().
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
