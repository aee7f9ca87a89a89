package kr.co.dralero.valrazo.application;

/**
 * Injection entry point for the application class, on the singleton component: ComponentApplication
 * casts its component to this type and calls injectValraZo before onCreate goes on.
 */
public interface SearchResultViewModel {
    void injectValraZo(ValraZo valraZo);
}
