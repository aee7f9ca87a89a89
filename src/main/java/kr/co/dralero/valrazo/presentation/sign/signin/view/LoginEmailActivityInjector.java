package kr.co.dralero.valrazo.presentation.sign.signin.view;

/**
 * Injection entry point for LoginEmailActivity, reached by casting the result of
 * generatedComponent() in SignInBaseActivity.
 */
public interface LoginEmailActivityInjector {
    void injectLoginEmailActivity(LoginEmailActivity activity);
}
