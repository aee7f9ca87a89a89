package kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.view;

/**
 * CheckColorCosmeticsBaseActivity casts the activity component to this type to inject the screen's fields.
 */
public interface CheckColorCosmeticsInjector {
    void injectCheckColorCosmeticsActivity(CheckColorCosmeticsActivity activity);
}
