package kr.co.dralero.valrazo.presentation.quamebex.view;

/**
 * Hilt_QuameBexWebActivity.inject() casts the component to this type.
 */
public interface QuameBexWebActivityInjector {

  public void injectQuameBexWebActivity(QuameBexWebActivity quameBexWebActivity);
}
