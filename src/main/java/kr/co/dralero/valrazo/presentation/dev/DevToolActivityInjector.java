package kr.co.dralero.valrazo.presentation.dev;

/**
 * Hilt_DevToolActivity.inject() casts the component to this type.
 */
public interface DevToolActivityInjector {

  public void injectDevToolActivity(DevToolActivity devToolActivity);
}
