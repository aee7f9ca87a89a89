package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that Hilt_LandingActivity.injectActivity makes to fill the activity's fields.
 */
public interface LandingActivityInjector {
    void injectLandingActivity(LandingActivity activity);
}
