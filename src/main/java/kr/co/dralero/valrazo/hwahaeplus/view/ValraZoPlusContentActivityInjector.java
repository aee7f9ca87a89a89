/*
 * Fills a ValraZoPlusContentActivity's fields; ValraZoPlusContentBaseActivity.inject() casts its
 * component to this type.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

public interface ValraZoPlusContentActivityInjector {
    void injectMembers(ValraZoPlusContentActivity valraZoPlusContentActivity);
}
