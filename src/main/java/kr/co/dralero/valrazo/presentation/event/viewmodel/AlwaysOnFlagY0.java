/*
 * Holds one static switch that depends on no state or arguments.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagY0 {
    public static boolean isEnabled() {
        return true;
    }
}
