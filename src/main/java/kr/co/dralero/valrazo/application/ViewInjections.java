package kr.co.dralero.valrazo.application;

/**
 * What the view component injects, in the same way as {@link ActivityInjections}.
 */
public interface ViewInjections {
    ActivityInjectors component();
}
