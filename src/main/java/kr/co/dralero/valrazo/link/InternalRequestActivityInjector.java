package kr.co.dralero.valrazo.link;

/**
 * Implemented by the component that injects InternalRequestActivity's fields.
 */
public interface InternalRequestActivityInjector {
  void inject(InternalRequestActivity internalRequestActivity);
}
