package kr.co.dralero.valrazo.hwahaeplus.view;

/**
 * ValraZoPlusEditorDetailBaseActivity casts the object from w() to this type to inject its fields.
 */
public interface ValraZoPlusEditorDetailActivityInjector {
    void injectMembers(ValraZoPlusEditorDetailActivity valraZoPlusEditorDetailActivity);
}
