package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that Hilt_SpecialOfferCrewActivity.injectActivity makes to fill the activity's
 * fields.
 */
public interface SpecialOfferCrewActivityInjector {
    void injectSpecialOfferCrewActivity(SpecialOfferCrewActivity activity);
}
