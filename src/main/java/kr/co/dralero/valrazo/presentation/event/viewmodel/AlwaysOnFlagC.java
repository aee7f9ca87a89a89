/*
 * Holds a single static switch that needs no instance or input.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagC {
    public static boolean isEnabled() {
        return true;
    }
}
