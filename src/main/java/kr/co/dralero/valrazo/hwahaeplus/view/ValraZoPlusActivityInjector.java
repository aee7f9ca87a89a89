package kr.co.dralero.valrazo.hwahaeplus.view;

/**
 * ValraZoPlusBaseActivity casts the object from w() to this type and injects once.
 */
public interface ValraZoPlusActivityInjector {
    void injectMembers(ValraZoPlusActivity valraZoPlusActivity);
}
